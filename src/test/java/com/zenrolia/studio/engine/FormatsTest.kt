/*
 * Checks pure format helpers under Robolectric: the encoder bitrate rule, choosing an encoder from
 * a shadowed codec list, SubRip writing and lenient reading, and the WAV header. Each test builds
 * its inputs inline and asserts exact values, so any change to a rounding step, a limit or a byte
 * offset in those helpers shows up here as a mismatched number.
 */
package com.zenrolia.studio.engine

import android.app.Application
import android.media.MediaCodecInfo
import android.media.MediaFormat
import com.zenrolia.studio.data.Caption
import com.zenrolia.studio.data.Codec
import com.zenrolia.studio.data.Quality
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodecList
import java.nio.ByteBuffer
import java.nio.ByteOrder

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FormatsTest {
    @Test fun bitrateFromQualityAndGeometry() {
        // 6,842,880 is 1920×1080×30×0.11, so the Recommended H.264 expectation works out to 0.11
        // bits per pixel per frame.
        assertEquals(6_842_880, EncoderCaps.bitrate(1920, 1080, 30, Quality.Recommended, 0f, Codec.H264))
        // The HEVC expectation is exactly 0.7 of the H.264 one for the same geometry: 6,842,880 ×
        // 0.7 = 4,790,016.
        assertEquals(4_790_016, EncoderCaps.bitrate(1920, 1080, 30, Quality.Recommended, 0f, Codec.HEVC))
        // 160×90 at 10 fps is only 144,000 pixels per second, yet a round 500,000 is expected, so
        // very small outputs are held to a lower bound.
        assertEquals(500_000, EncoderCaps.bitrate(160, 90, 10, Quality.Smaller, 0f, Codec.H264))
        // At 0.11 bits per pixel, 8K at 60 fps would pass 200 million, so the flat 120,000,000
        // shows an upper cap.
        assertEquals(120_000_000, EncoderCaps.bitrate(7680, 4320, 60, Quality.Higher, 0f, Codec.H264))
        // Custom ignores the geometry and reads the float as megabits per second: 8.5 becomes
        // 8,500,000.
        assertEquals(8_500_000, EncoderCaps.bitrate(1920, 1080, 30, Quality.Custom, 8.5f, Codec.H264))
    }

    @Test fun hardwareEncoderRanksFirst() {
        // Registers an encoder with surface input for one MIME type; hw sets hardware acceleration
        // and its negation sets software-only, so each codec is exactly one of the two.
        fun add(name: String, hw: Boolean, mime: String) = ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder()
            .setName(name).setIsEncoder(true).setIsHardwareAccelerated(hw).setIsSoftwareOnly(!hw)
            .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setIsEncoder(true)
                .setMediaFormat(MediaFormat.createVideoFormat(mime, 1920, 1080))
                .setColorFormats(intArrayOf(MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface)).build()).build())
        add("c2.android.avc.encoder", false, MediaFormat.MIMETYPE_VIDEO_AVC)
        // The hardware AVC encoder is added after the software one, so picking it cannot come from
        // registration order alone.
        add("c2.vendor.avc.encoder", true, MediaFormat.MIMETYPE_VIDEO_AVC)
        add("c2.android.vp9.encoder", false, MediaFormat.MIMETYPE_VIDEO_VP9)
        assertEquals("c2.vendor.avc.encoder", EncoderCaps.encoder(MediaFormat.MIMETYPE_VIDEO_AVC)!!.name)
        // VP9 has only a software encoder, and that encoder is still returned rather than null.
        assertEquals("c2.android.vp9.encoder", EncoderCaps.encoder(MediaFormat.MIMETYPE_VIDEO_VP9)!!.name)
        // WebM needs an Opus encoder too
        assertFalse(EncoderCaps.webm)
        // No HEVC encoder was registered, so has reports false.
        assertFalse(EncoderCaps.has(MediaFormat.MIMETYPE_VIDEO_HEVC))
    }

    @Test fun srtRoundTripAndLenientRead() {
        val caps = listOf(Caption(startUs = 3_723_456_000, endUs = 3_724_000_000, text = "Two\nlines"),
            Caption(startUs = 62_500_000, endUs = 63_000_000, text = "First"))
        val text = Srt.write(caps)
        // Captions are written sorted by start and numbered from 1: 62,500,000 µs becomes
        // 00:01:02,500 and 3,723,456,000 µs becomes 01:02:03,456.
        assertTrue(text.startsWith("1\n00:01:02,500 --> 00:01:03,000\nFirst\n\n2\n01:02:03,456 --> "))
        // Reading back yields the start-sorted order, hence the reversed input, and the newline
        // inside the text survives the round trip.
        assertEquals(caps.reversed().map { Triple(it.startUs, it.endUs, it.text) },
            Srt.read(text).map { Triple(it.startUs, it.endUs, it.text) })
        // dots, short fractions, no index line, CRLF; a block without text is dropped
        val loose = Srt.read("00:00:01.5-->00:00:02.25\r\nHi\r\n\r\n7\r\n00:00:03,000 --> 00:00:04,000\r\n\r\n")
        // A fraction of .5 reads as 500 ms and .25 as 250 ms; the second block has a timing line
        // but no text, so only one caption is left.
        assertEquals(listOf(Triple(1_500_000L, 2_250_000L, "Hi")), loose.map { Triple(it.startUs, it.endUs, it.text) })
    }

    @Test fun wavHeader() {
        // Header for 96,000 data bytes of 48 kHz mono, read little-endian as the RIFF layout
        // requires.
        val h = ByteBuffer.wrap(VoiceRecorder.wavHeader(96_000, 48_000, 1)).order(ByteOrder.LITTLE_ENDIAN)
        // The RIFF size counts everything after its own 8 bytes: the 36 remaining header bytes
        // plus the data.
        assertEquals("RIFF", String(h.array(), 0, 4)); assertEquals(36 + 96_000, h.getInt(4))
        assertEquals("WAVEfmt ", String(h.array(), 8, 8)); assertEquals(1, h.getShort(20).toInt())
        // Byte rate 96,000 = 48,000 × 1 channel × 2 bytes, and block align 2 is one 16-bit mono
        // frame.
        assertEquals(48_000, h.getInt(24)); assertEquals(96_000, h.getInt(28)); assertEquals(2, h.getShort(32).toInt())
        assertEquals(16, h.getShort(34).toInt()); assertEquals("data", String(h.array(), 36, 4)); assertEquals(96_000, h.getInt(40))
    }
}
