/*
 * Renders a one-bar song built from a stock style to a WAV file through MusicExport.renderWav,
 * then checks the file's header, length, level, fade-out and cancellation. readWav parses the
 * standard 44-byte header, so the assertions compare the actual file bytes.
 */
package com.zenrolia.studio.music

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.abs
import kotlin.math.roundToLong

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MusicExportTest {
    private val ctx: Application = ApplicationProvider.getApplicationContext()

    /** Header fields (channels, rate, bits, data bytes) and the 16-bit samples of a WAV file. */
    private fun readWav(f: File): Pair<List<Int>, ShortArray> {
        val b = ByteBuffer.wrap(f.readBytes()).order(ByteOrder.LITTLE_ENDIAN)
        assertEquals("RIFF", String(f.readBytes(), 0, 4)); assertEquals("data", String(f.readBytes(), 36, 4))
        // In the canonical WAV layout, offsets 22, 24, 34 and 40 hold the channel count, sample
        // rate, bits per sample and data size, and samples start at 44.
        val head = listOf(b.getShort(22).toInt(), b.getInt(24), b.getShort(34).toInt(), b.getInt(40))
        b.position(44)
        return head to ShortArray(b.remaining() / 2).also { b.asShortBuffer().get(it) }
    }

    @Test fun rendersASongToWav() {
        MusicStore.init(ctx)
        val song = Styles.create(Styles.all.first { it.id == "edm" }, "Club").copy(bars = 1)
        // The number of frames in one pass of the song at 48 kHz, rounded to a whole frame.
        val songFrames = (song.durationSec * 48000).roundToLong()
        var progress = 0f
        val (head, pcm) = readWav(MusicExport.renderWav(song, OfflineRender.Options(repeats = 2), { progress = it })!!)
        // Stereo, 48 kHz, 16-bit, with the data size equal to the sample bytes actually present in
        // the file.
        assertEquals(listOf(2, 48000, 16, pcm.size * 2), head)
        assertEquals(1f, progress)
        // two passes, then the reverb and delay tail in whole blocks, at most four seconds of it
        val tail = pcm.size / 2 - 2 * songFrames
        // The frames after the two passes form the effect tail, which must be non-empty, no longer
        // than 4 s, and a whole number of render blocks.
        assertTrue(tail in 1..4L * 48000 && tail % OfflineRender.BLOCK == 0L)
        val peak = pcm.maxOf { abs(it.toInt()) }
        // The peak must be clearly audible yet within 0.99 of full scale, with 2 allowed for
        // rounding.
        assertTrue(peak > 3000 && peak <= 0.99 * 32767 + 2)

        // fade-out: exactly the song's length, ending in near silence
        val (_, faded) = readWav(MusicExport.renderWav(song, OfflineRender.Options(fadeOut = true))!!)
        // With fadeOut the file holds exactly one pass at two samples per frame, and its last 1024
        // frames are close to silent.
        assertEquals(songFrames * 2, faded.size.toLong())
        assertTrue(faded.takeLast(2048).all { abs(it.toInt()) < 300 })

        assertNull(MusicExport.renderWav(song, OfflineRender.Options(), cancelled = { true }))
        // A cancelled render returns null and leaves no .part file in the render folder.
        assertTrue(!File(MusicStore.rendersDir, "${song.id}.wav.part").exists())
    }
}
