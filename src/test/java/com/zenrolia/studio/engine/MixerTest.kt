/*
 * Exercises the audio mix path: each test clip is written as a 44.1 kHz WAV, prepared by
 * AudioPrep.prepareBlocking, then rendered by Mixer into interleaved stereo floats, so frame n's
 * left sample sits at index 2n and its right at 2n+1. One second of output is 48,000 frames. The
 * tests cover gain shaping through fades and volume keyframes, ducking against other audio, and a
 * stream resampler that keeps its phase across separate pushes.
 */
package com.zenrolia.studio.engine

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.zenrolia.studio.data.Clip
import com.zenrolia.studio.data.ClipKind
import com.zenrolia.studio.data.Ducking
import com.zenrolia.studio.data.Easing
import com.zenrolia.studio.data.Keyframe
import com.zenrolia.studio.data.Project
import com.zenrolia.studio.data.Track
import com.zenrolia.studio.data.TrackType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MixerTest {
    private val ctx: Application = ApplicationProvider.getApplicationContext()

    /** A 1 s audio clip of constant level 0.5, decoded through AudioCache from a 44.1 kHz WAV. */
    private fun clip(name: String, vararg extra: (Clip) -> Clip): Clip {
        val wav = writeWav(File(ctx.cacheDir, "$name.wav"), 1.0, rate = 44_100) { _, _ -> 0.5f }
        // Each extra transform is applied in turn to the base one-second audio clip, so callers
        // set fades, keyframes or ducking through copy.
        return extra.fold(Clip(kind = ClipKind.Audio, uri = wav.path, outUs = 1_000_000, srcDurUs = 1_000_000)) { c, f -> f(c) }
    }

    /**
     * Preparation blocks until it is done before the project is handed to a Mixer.
     */
    private fun prepared(vararg tracks: Track) = Project(tracks = tracks.toList()).also { AudioPrep.prepareBlocking(ctx, it) }

    @Test fun fadesAndKeyframedVolume() {
        val faded = clip("faded", { it.copy(fadeInUs = 100_000, fadeOutUs = 100_000) })
        val out = Mixer(ctx, prepared(Track(type = TrackType.Audio, clips = listOf(faded)))).render(0, 48_000)
        assertEquals(0f, out[0], 1e-3f)
        // Frame 2400 is 50 ms, half of the 100 ms fade-in, so 0.5 × 0.5 = 0.25.
        assertEquals(0.25f, out[2400 * 2], 0.01f)      // halfway through the fade-in
        assertEquals(0.5f, out[24_000 * 2 + 1], 0.01f)  // right channel, middle of the clip
        // 480 frames is 10 ms, a tenth of the 100 ms fade-out still to go, so 0.5 × 0.1 = 0.05.
        assertEquals(0.05f, out[(48_000 - 480) * 2], 0.01f) // 10 ms before the end

        val ramp = clip("ramp", { it.copy(keyframes = mapOf("volume" to listOf(
            Keyframe(0, 0f, Easing.Linear), Keyframe(1_000_000, 1f, Easing.Linear)))) })
        val r = Mixer(ctx, prepared(Track(type = TrackType.Audio, clips = listOf(ramp)))).render(0, 48_000)
        // The keyframed gain ramps linearly from 0 to 1 over the clip: at frame 24,000 (0.5 s) it
        // is 0.5, giving 0.25 on the 0.5 level, and at 0.25 s it gives 0.125.
        assertEquals(0.25f, r[24_000 * 2], 0.01f)
        assertEquals(0.125f, r[12_000 * 2], 0.01f)
    }

    @Test fun duckingFollowsTheOtherAudio() {
        val music = clip("music")
        val voice = clip("voice", { it.copy(ducking = Ducking(enabled = true, db = -12f, attackMs = 50)) })
        // The music sits on the main track as a video clip with audio, which gives the voice on
        // the audio track other audio to duck under.
        val mixer = Mixer(ctx, prepared(Track(type = TrackType.Main, clips = listOf(music.copy(kind = ClipKind.Video, hasAudio = true))),
            Track(type = TrackType.Audio, clips = listOf(voice))))
        var out = FloatArray(0)
        // Twenty 1024-frame blocks, about 427 ms, run far past the 50 ms attack before the last
        // block is kept; index 2000 is the left sample of frame 1000.
        for (b in 0 until 20) out = mixer.render(b * 1024L, 1024)
        // music 0.5 plus the voice at -12 dB (0.251 × 0.5)
        assertEquals(0.5f + 0.5f * Dsp.dbToGain(-12f), out[2000], 0.01f)
        // without other audio the ducking clip plays at full level
        val alone = prepared(Track(type = TrackType.Audio, clips = listOf(voice)))
        // Rendered at the same time with no other audio present, the voice keeps its 0.5 level.
        assertEquals(0.5f, Mixer(ctx, alone).render(20 * 1024L, 1024)[2000], 0.01f)
    }

    @Test fun streamResamplerKeepsPositionAcrossChunks() {
        val os = ByteArrayOutputStream()
        val r = AudioCache.StreamResampler()
        // The input rises 0.001 per sample, so after the rate is doubled each output frame should
        // rise by half of that.
        val ramp = FloatArray(200) { it / 1000f }
        // Both pushes share one resampler and one stream, and the same ramp feeds left and right.
        r.push(ramp.copyOfRange(0, 100), ramp.copyOfRange(0, 100), 24_000, os)
        r.push(ramp.copyOfRange(100, 200), ramp.copyOfRange(100, 200), 24_000, os)
        val s = ByteBuffer.wrap(os.toByteArray()).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()
        // 200 input frames at 24 kHz become 400 stereo frames, which is 800 shorts.
        assertEquals(400 * 2, s.remaining())
        // a 24 kHz ramp doubled to 48 kHz rises by the same half step everywhere, chunk joint included
        for (k in 4 until 400) assertEquals(0.0005f, (s[k * 2] - s[(k - 1) * 2]) / 32767f, 1e-4f)
        // The last frame of the first push lies below the first frame of the second, so the output
        // keeps rising across the joint.
        assertTrue(s[199 * 2] < s[200 * 2])
    }
}
