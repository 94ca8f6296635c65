/*
 * Robolectric tests that run ExportEngine on a one-second project and read each output back. setUp
 * installs a stub provider under the MediaStore authority so exported files land under external
 * storage at target.displayPath. export runs the engine, checks that progress reached 1 and
 * returns the result with its file. The outputs are WAV, M4A, GIF, MP4, PNG and SRT. readBack uses
 * MediaExtractor to list each track's format and samples, and the MP4 tests rely on the
 * pass-through codecs of this environment.
 */
package com.zenrolia.studio.engine

import android.app.Application
import android.graphics.BitmapFactory
import android.media.MediaExtractor
import android.media.MediaFormat
import android.os.Environment
import android.provider.MediaStore
import androidx.test.core.app.ApplicationProvider
import com.zenrolia.studio.data.Caption
import com.zenrolia.studio.data.Clip
import com.zenrolia.studio.data.ClipKind
import com.zenrolia.studio.data.ExportJob
import com.zenrolia.studio.data.OutputType
import com.zenrolia.studio.data.Project
import com.zenrolia.studio.data.SettingsStore
import com.zenrolia.studio.data.Track
import com.zenrolia.studio.data.TrackType
import com.zenrolia.studio.stubs.MediaStoreProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExportEngineTest {
    private val ctx: Application = ApplicationProvider.getApplicationContext()

    @Before fun setUp() {
        SettingsStore.init(ctx)
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
    }

    /** 1 s of a red colour clip over a 1 s WAV at level 0.5, 480p 9:16 at 10 fps. */
    private fun project(): Project {
        // Every sample of the WAV is 0.5, so any level change comes from the clip's fade.
        val wav = writeWav(File(ctx.cacheDir, "tone.wav"), 1.0) { _, _ -> 0.5f }
        return Project(name = "Trip", resolution = 480, fps = 10, captions = listOf(Caption(startUs = 0, endUs = 500_000, text = "Hi")),
            tracks = listOf(Track(type = TrackType.Main, clips = listOf(Clip(kind = ClipKind.Color, color = 0xFFFF0000.toInt(), outUs = 1_000_000))),
                Track(type = TrackType.Audio, clips = listOf(Clip(kind = ClipKind.Audio, uri = wav.path, outUs = 1_000_000, fadeInUs = 500_000)))))
    }

    private fun export(job: ExportJob): Pair<ExportResult, File> {
        val progress = ArrayList<Float>()
        // Progress fractions are collected. The cancel check always returns false.
        val r = ExportEngine(ctx).run(project(), job.copy(projectId = "p", projectName = "Trip"), { p, _ -> progress += p }, { false })
        // Frame and SRT exports are not required to report a final progress of 1.
        if (job.type != OutputType.Frame && job.type != OutputType.Srt) assertEquals(1f, progress.last(), 1e-3f)
        return r to File(Environment.getExternalStorageDirectory(), r.target.displayPath)
    }

    /**
     * 480p at 10 fps. The project's own 1 s length sets the frame and sample counts below.
     */
    private val base = ExportJob(projectId = "", projectName = "", resolution = 480, fps = 10)

    @Test fun audioAsWavAndM4a() {
        val (wav, f) = export(base.copy(type = OutputType.Audio, wav = true, fileName = "Trip"))
        assertEquals("Music/Wake/Trip.wav", wav.target.displayPath)
        val b = ByteBuffer.wrap(f.readBytes()).order(ByteOrder.LITTLE_ENDIAN)
        // A 44-byte header plus 1 s of 48 kHz stereo 16-bit audio at 4 bytes a frame: 192,044
        // bytes.
        assertEquals(44 + 48_000 * 4, b.capacity())
        // In a WAV header, the sample rate sits at offset 24 and the channel count at offset 22.
        assertEquals(48_000, b.getInt(24)); assertEquals(2, b.getShort(22).toInt())
        // the fade-in reaches half of 0.5 at 250 ms, and full level after 500 ms
        assertEquals(0.25f, b.getShort(44 + 12_000 * 4) / 32767f, 0.01f)
        // +2 reads the right channel of frame 36,000, which is 0.75 s in.
        assertEquals(0.5f, b.getShort(44 + 36_000 * 4 + 2) / 32767f, 0.01f)
        assertEquals(f.length(), wav.size)

        // AAC through MediaCodec into MediaMuxer: every mixed sample reaches the muxer
        val (m4a, f2) = export(base.copy(type = OutputType.Audio, fileName = "Trip"))
        assertEquals("Music/Wake/Trip.m4a", m4a.target.displayPath)
        // One AAC track whose samples add up to 192,000 bytes, the full mixed PCM.
        assertEquals(listOf("audio/mp4a-latm" to 48_000 * 4), readBack(f2).map { it.first.getString(MediaFormat.KEY_MIME) to it.second.sumOf { s -> s.size } })
    }

    @Test fun gif() {
        // 1 s at 10 fps gives 10 images. 160 wide at 9:16 is 284.4 px, stored as 284.
        val (r, f) = export(base.copy(type = OutputType.Gif, gifWidth = 160, gifFps = 10, fileName = "Anim"))
        assertEquals("Pictures/Wake/Anim.gif", r.target.displayPath)
        val reader = ImageIO.getImageReadersByFormatName("gif").next()
        ImageIO.createImageInputStream(f).use { reader.input = it
            assertEquals(10, reader.getNumImages(true))
            assertEquals(160, reader.getWidth(0)); assertEquals(284, reader.getHeight(0))
        }
    }

    @Test fun mp4() {
        val (r, f) = export(base.copy(type = OutputType.Video, fileName = "Film"))
        assertEquals("Movies/Wake/Film.mp4", r.target.displayPath)
        // 480·16/9 is 853.3, and the engine reports 852.
        assertEquals(480 to 852, r.width to r.height)
        // 10 blank frames at the bitrate's size plus all 48,000 audio frames
        val frame = EncoderCaps.bitrate(480, 852, 10, base.quality, base.mbps, base.codec) / 8 / 10
        val (video, audio) = readBack(f)
        assertEquals(listOf("video/avc", "audio/mp4a-latm"), listOf(video.first, audio.first).map { it.getString(MediaFormat.KEY_MIME) })
        assertEquals(List(10) { frame }, video.second.map { it.size })
        assertEquals(48_000 * 4, audio.second.sumOf { it.size })
    }

    @Test fun probeMp4() {
        val (_, f) = export(base.copy(type = OutputType.Video, fileName = "Probe"))
        val info = MediaProbe.probe(ctx, f.path)!!
        // Duration is zeroed for the exact comparison and checked loosely below.
        assertEquals(MediaInfo(0, 480, 852, 0, hasVideo = true, hasAudio = true, isImage = false, fps = 10f, mime = "video/avc"), info.copy(durationUs = 0))
        // the longest track: the audio's last chunk lasts as long as the one before it, as the platform's muxer writes it
        assertEquals(1_000_000.0, info.durationUs.toDouble(), 25_000.0)
    }

    /** A video clip with its sound, read from an exported MP4, exports again to an MP4 that reads back. */
    @Test fun videoClipToMp4() {
        // The first export becomes the source file for a video clip.
        val (_, src) = export(base.copy(type = OutputType.Video, fileName = "Source"))
        val clip = Clip(kind = ClipKind.Video, uri = src.path, srcDurUs = 1_000_000, srcW = 480, srcH = 852, hasAudio = true, outUs = 1_000_000)
        val job = base.copy(type = OutputType.Video, fileName = "Again", projectId = "p", projectName = "Again")
        val t0 = System.nanoTime()
        val r = ExportEngine(ctx).run(Project(name = "Again", resolution = 480, fps = 10, tracks = listOf(Track(type = TrackType.Main, clips = listOf(clip)))), job, { _, _ -> }, { false })
        // each frame is decoded as it is asked for: no 20 s wait per frame for one that never comes
        assertTrue((System.nanoTime() - t0) / 1e9 < 60)
        val (video, audio) = readBack(File(Environment.getExternalStorageDirectory(), r.target.displayPath))
        // 1 s at 10 fps: 10 frames.
        assertEquals(10, video.second.size)
        // the clip's sound came out of the source's audio track (the pass-through codecs keep it PCM): the WAV's level after its fade-in
        val pcm = ByteBuffer.wrap(audio.second.reduce { a, b -> a + b }).order(ByteOrder.nativeOrder())
        assertEquals(48_000 * 4, pcm.capacity())
        // Frame 36,000 (0.75 s) is past the source's 0.5 s fade-in, so it is at full level.
        assertEquals(0.5f, pcm.getShort(36_000 * 4) / 32767f, 0.01f)
    }

    /** Each track of [f] as MediaExtractor reads it: its format and its samples. */
    private fun readBack(f: File): List<Pair<MediaFormat, List<ByteArray>>> {
        val ex = MediaExtractor().apply { setDataSource(f.path) }
        // A 1 MiB buffer, reused for every sample.
        val buf = ByteBuffer.allocate(1 shl 20)
        return (0 until ex.trackCount).map { i ->
            ex.selectTrack(i)
            val samples = ArrayList<ByteArray>()
            // After readSampleData the buffer holds just the sample, so remaining() is its size.
            while (ex.readSampleData(buf, 0) >= 0) { samples += ByteArray(buf.remaining()).also { buf.get(it) }; ex.advance() }
            ex.unselectTrack(i)
            ex.getTrackFormat(i) to samples
        }.also { ex.release() }
    }

    @Test fun pngFrameAndSrt() {
        val (png, f) = export(base.copy(type = OutputType.Frame, frameUs = 500_000, fileName = "Still"))
        val bmp = f.readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        assertEquals(480 to 852, bmp.width to bmp.height)
        assertEquals(480, png.width)
        val (srt, f2) = export(base.copy(type = OutputType.Srt, fileName = "Subs"))
        assertEquals("Documents/Wake/Subs.srt", srt.target.displayPath)
        // Index, start and end times with comma milliseconds, the text, then a blank line.
        assertEquals("1\n00:00:00,000 --> 00:00:00,500\nHi\n\n", f2.readText())
        // Srt.read parses the written file back to the same caption.
        assertEquals(listOf(Triple(0L, 500_000L, "Hi")), Srt.read(f2.readText()).map { Triple(it.startUs, it.endUs, it.text) })
    }
}
