package com.zenrolia.studio.engine

import android.app.Application
import android.media.MediaMetadataRetriever
import androidx.test.core.app.ApplicationProvider
import com.zenrolia.studio.data.Clip
import com.zenrolia.studio.data.ClipKind
import com.zenrolia.studio.data.SEC
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TranscoderTest {
    private val ctx: Application = ApplicationProvider.getApplicationContext()

    @Test fun proxyAndReverseRunToTheEndAndWriteTheirFiles() {
        val src = writeMp4(File(ctx.filesDir, "clip.mp4"), frames = 10, fps = 10, w = 320, h = 240)
        val clip = Clip(kind = ClipKind.Video, uri = src.path, srcDurUs = SEC, srcW = 320, srcH = 240, outUs = SEC)
        val paths = arrayOfNulls<String>(3)
        val done = CountDownLatch(2)
        Transcoder.proxy(ctx, clip) { paths[0] = it; done.countDown() }
        Transcoder.reverse(ctx, clip.copy(id = "rev")) { paths[1] = it; done.countDown() }
        assertEquals(setOf(clip.id, "rev"), Transcoder.jobs.value.keys)
        // every source frame is decoded as it is asked for: no 20 s wait per frame for one that never comes
        assertTrue(done.await(60, TimeUnit.SECONDS))

        val proxy = File(paths[0]!!); val reversed = File(paths[1]!!)
        assertEquals(Transcoder.proxyDir(ctx), proxy.parentFile)
        assertEquals(Transcoder.reverseDir(ctx), reversed.parentFile)
        assertTrue(proxy.length() > 0 && reversed.length() > 0)
        // The reverse's spool of key frames is gone; every file is final.
        assertEquals(listOf(reversed.name), Transcoder.reverseDir(ctx).list()!!.toList())
        assertFalse(File(proxy.path + ".part").exists())
        // both copies read back with a frame for each of the source's
        for (f in listOf(proxy, reversed)) MediaMetadataRetriever().use {
            it.setDataSource(f.path)
            assertEquals("10", it.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT))
        }
        while (Transcoder.jobs.value.isNotEmpty()) Thread.sleep(10)

        // A source already done is handed back at once, with no job.
        val again = CountDownLatch(1)
        Transcoder.proxy(ctx, clip) { paths[2] = it; again.countDown() }
        assertTrue(again.await(5, TimeUnit.SECONDS))
        assertEquals(proxy.path, paths[2])
    }
}
