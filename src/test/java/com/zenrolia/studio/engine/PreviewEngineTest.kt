/*
 * Drives PreviewEngine end to end on a 64×64 surface, using two one-second image clips and a
 * two-second music clip. What the engine draws is read by reflection from the drawn list of its
 * private compositor, and its timing is read from the position and playing flows. The run helper
 * lets real time pass faster than Robolectric's system clock, so the test can tell whether
 * playback follows the audio output or the system clock.
 */
package com.zenrolia.studio.engine

import android.app.Application
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import androidx.test.core.app.ApplicationProvider
import com.zenrolia.studio.data.Clip
import com.zenrolia.studio.data.ClipKind
import com.zenrolia.studio.data.Project
import com.zenrolia.studio.data.SEC
import com.zenrolia.studio.data.Track
import com.zenrolia.studio.data.TrackType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PreviewEngineTest {
    private val ctx: Application = ApplicationProvider.getApplicationContext()

    private fun png(name: String, color: Int): String = File(ctx.cacheDir, name).apply {
        // Writes a solid 32×32 PNG of the given color into the cache and returns its path, so each
        // image clip has a real file to decode.
        outputStream().use { Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }.path

    /** Lets [realMs] of real time pass (the audio thread's) while the system clock moves a quarter as far. */
    private fun run(realMs: Long, until: () -> Boolean = { false }) {
        val end = System.currentTimeMillis() + realMs
        // Each 20 ms sleep moves the shadow clock only 5 ms; the loop also stops early as soon as
        // until returns true.
        while (System.currentTimeMillis() < end && !until()) { ShadowSystemClock.advanceBy(Duration.ofMillis(5)); Thread.sleep(20) }
    }

    @Test fun playsPausesSeeksAndLoopsOnTheAudioClock() {
        val a = Clip(kind = ClipKind.Image, uri = png("a.png", -65536), srcW = 32, srcH = 32, outUs = SEC)
        val b = Clip(kind = ClipKind.Image, uri = png("b.png", -16776961), srcW = 32, srcH = 32, outUs = SEC)
        val music = Clip(kind = ClipKind.Audio, uri = "/music.m4a", hasAudio = true, outUs = 2 * SEC)
        val p = Project(ratioW = 1, ratioH = 1, resolution = 64, tracks = listOf(
            Track(type = TrackType.Main, clips = listOf(a, b)), Track(type = TrackType.Audio, clips = listOf(music)))).normalized()
        val e = PreviewEngine(ctx)
        var ended = 0
        e.onEnded = { ended++ }
        e.attach(SurfaceTexture(1), 64, 64)
        e.update(p)
        // comp is private and may still be null before the first frame, hence the nullable cast.
        val field = PreviewEngine::class.java.getDeclaredField("comp").apply { isAccessible = true }
        fun drawn() = (field.get(e) as Compositor?)?.drawn
        // Waits up to 2 s for the first frame at time 0, which should show only clip a.
        run(2000) { drawn() == listOf(a.id) }
        assertEquals(listOf(a.id), drawn())
        e.seek(1_500_000)
        // 1.5 s falls inside the second clip, so only b is drawn.
        run(2000) { drawn() == listOf(b.id) }
        assertEquals(listOf(b.id), drawn())

        // ~0.8 s of audio played while the system clock moved ~0.2 s: the position follows the audio.
        e.play(0)
        run(800)
        e.pause()
        val at = e.position.value
        assertFalse(e.playing.value)
        // A window from 300 ms to 1 s accepts the roughly 0.8 s the audio clock advanced but
        // rejects the roughly 0.2 s of system clock.
        assertTrue("position $at", at in 300_000L..1_000_000L)
        run(100)
        // While paused, another 100 ms of real time leaves the position unchanged.
        assertEquals(at, e.position.value)

        // Past the end: without loop it stops at the end once; with loop it starts over and keeps playing.
        e.play(1_800_000)
        // Starting 200 ms before 2 s, playback is given up to 1.5 s of real time to reach the end.
        run(1500) { ended > 0 }
        assertEquals(1, ended)
        assertFalse(e.playing.value)
        // The engine stops exactly at the project duration and calls onEnded only once.
        assertEquals(p.durationUs, e.position.value)
        e.setLoop(true)
        e.play(1_800_000)
        // With loop on, the position wraps back below 500 ms while playing stays true.
        run(800) { e.position.value < 500_000 }
        assertTrue(e.playing.value)
        assertTrue(e.position.value < 1_800_000)
        e.release()
    }
}
