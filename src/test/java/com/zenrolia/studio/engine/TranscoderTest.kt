package com.zenrolia.studio.engine

import android.app.Application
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
        val src = File(ctx.filesDir, "clip.mp4").apply { writeBytes(ByteArray(64)) }
        val clip = Clip(kind = ClipKind.Video, uri = src.path, srcDurUs = SEC, srcW = 320, srcH = 240, outUs = SEC)
        val paths = arrayOfNulls<String>(3)
        val done = CountDownLatch(2)
        Transcoder.proxy(ctx, clip) { paths[0] = it; done.countDown() }
        Transcoder.reverse(ctx, clip.copy(id = "rev")) { paths[1] = it; done.countDown() }
        assertEquals(setOf(clip.id, "rev"), Transcoder.jobs.value.keys)
        assertTrue(done.await(60, TimeUnit.SECONDS))

        val proxy = File(paths[0]!!); val reversed = File(paths[1]!!)
        assertEquals(Transcoder.proxyDir(ctx), proxy.parentFile)
        assertEquals(Transcoder.reverseDir(ctx), reversed.parentFile)
        assertTrue(proxy.length() > 0 && reversed.length() > 0)
        // The reverse's spool of key frames is gone; every file is final.
        assertEquals(listOf(reversed.name), Transcoder.reverseDir(ctx).list()!!.toList())
        assertFalse(File(proxy.path + ".part").exists())
        while (Transcoder.jobs.value.isNotEmpty()) Thread.sleep(10)

        // A source already done is handed back at once, with no job.
        val again = CountDownLatch(1)
        Transcoder.proxy(ctx, clip) { paths[2] = it; again.countDown() }
        assertTrue(again.await(5, TimeUnit.SECONDS))
        assertEquals(proxy.path, paths[2])
    }
}
