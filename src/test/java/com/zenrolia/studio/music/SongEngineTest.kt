package com.zenrolia.studio.music

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.zenrolia.studio.stubs.ShadowFloatAudioTrack
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import kotlin.math.abs
import kotlin.math.max

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SongEngineTest {
    /** One bar at 120 bpm (96000 samples): a kick on every beat on a drum track, a bass note on another. */
    private fun song(loop: Boolean = true) = Song(
        id = "t", tempo = 120, bars = 1, loop = loop, tracks = listOf(
            newTrack(Instrument.DrumStudio, notes = Styles.drums(1, DrumPiece.Kick to "x...x...x...x...")).copy(id = "d"),
            newTrack(Instrument.SubBass, notes = listOf(Note(0f, 4f, 36))).copy(id = "b"),
        ))

    /** Peak of [frames] rendered frames, in 1024-frame blocks. */
    private fun SongEngine.peak(frames: Int): Float {
        val l = FloatArray(1024); val r = FloatArray(1024)
        var pk = 0f; var done = 0
        while (done < frames) {
            val n = minOf(1024, frames - done)
            render(l, r, n)
            for (i in 0 until n) pk = max(pk, max(abs(l[i]), abs(r[i])))
            done += n
        }
        return pk
    }

    private fun engine(s: Song) = SongEngine().apply { song = s; play(0f) }

    @Test fun loopsWrapAndOneShotEnds() {
        val looped = engine(song())
        assertTrue(looped.peak(100_000) > 0.05f)
        assertEquals(96000L, looped.songSamples)
        assertEquals(1, looped.loops)
        assertEquals(4000L, looped.position)
        assertTrue(looped.playing)

        var ended = 0
        val once = engine(song(loop = false)).apply { onEnded = { ended++ } }
        once.peak(100_000)
        assertFalse(once.playing)
        assertEquals(1, ended)
        // a step heard in the middle of the bar maps back through the timing
        assertEquals(8f, once.stepAt(48000L))

        // a song cut shorter while playing past its new end wraps to the start at once
        val cut = engine(song().copy(bars = 2))
        cut.peak(150_000)
        cut.song = song()
        cut.peak(1024)
        assertEquals(1024L, cut.position)
    }

    @Test fun muteSoloCountInAndMetronome() {
        val s = song()
        assertTrue(engine(s).peak(24000) > 0.05f)
        // muted drums and bass: silence (the busses only carry their anti-denormal offsets)
        assertTrue(engine(s.copy(tracks = s.tracks.map { it.copy(mute = true) })).peak(24000) < 1e-6f)
        // a solo on the bass silences the drums: only the bass is heard
        val soloBass = s.copy(tracks = s.tracks.map { if (it.id == "b") it.copy(solo = true) else it })
        assertEquals(engine(s.copy(tracks = s.tracks.filter { it.id == "b" })).peak(24000), engine(soloBass).peak(24000))
        assertFalse(soloBass.audible(soloBass.tracks[0]))

        // count-in: an empty song still clicks during its bar of count-in, then stays silent
        val empty = Song(id = "e", tempo = 120, bars = 1)
        val counting = SongEngine().apply { song = empty; play(0f, countInBars = 1) }
        assertTrue(counting.peak(24000) > 0.1f)
        assertEquals(-72000L, counting.position)
        counting.peak(72000)
        assertEquals(0L, counting.position)
        assertTrue(counting.playing && counting.peak(20000) < 1e-6f)
        // with the metronome on, the same song clicks on every beat
        val metro = engine(empty.copy(metronome = true))
        metro.peak(24000 - 10)
        assertTrue(metro.peak(2000) > 0.1f)
    }

    @Test fun playerStreamsTheSongToTheAudioTrack() {
        val eng = SongEngine().apply { song = song(loop = false) }
        val player = MusicPlayer(eng)
        var ended = false; var sawPlaying = false
        player.onEnded = { ended = true }
        val before = ShadowFloatAudioTrack.floatsWritten()
        player.start()
        eng.play(0f)
        val deadline = System.currentTimeMillis() + 10_000
        while (!ended && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            sawPlaying = sawPlaying || player.playing.value
            Thread.sleep(20)
        }
        player.release()
        assertTrue(ended && sawPlaying)
        // the whole 2 s bar went out as stereo floats, paced like a real output
        assertTrue(ShadowFloatAudioTrack.floatsWritten() - before >= 2 * 96000)
        assertTrue(player.playhead.value > 14f)
    }
}
