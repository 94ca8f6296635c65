package com.zenrolia.studio.engine

import android.app.Application
import android.graphics.BitmapFactory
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
        val wav = writeWav(File(ctx.cacheDir, "tone.wav"), 1.0) { _, _ -> 0.5f }
        return Project(name = "Trip", resolution = 480, fps = 10, captions = listOf(Caption(startUs = 0, endUs = 500_000, text = "Hi")),
            tracks = listOf(Track(type = TrackType.Main, clips = listOf(Clip(kind = ClipKind.Color, color = 0xFFFF0000.toInt(), outUs = 1_000_000))),
                Track(type = TrackType.Audio, clips = listOf(Clip(kind = ClipKind.Audio, uri = wav.path, outUs = 1_000_000, fadeInUs = 500_000)))))
    }

    private fun export(job: ExportJob): Pair<ExportResult, File> {
        val progress = ArrayList<Float>()
        val r = ExportEngine(ctx).run(project(), job.copy(projectId = "p", projectName = "Trip"), { p, _ -> progress += p }, { false })
        if (job.type != OutputType.Frame && job.type != OutputType.Srt) assertEquals(1f, progress.last(), 1e-3f)
        return r to File(Environment.getExternalStorageDirectory(), r.target.displayPath)
    }

    private val base = ExportJob(projectId = "", projectName = "", resolution = 480, fps = 10)

    @Test fun audioAsWavAndM4a() {
        val (wav, f) = export(base.copy(type = OutputType.Audio, wav = true, fileName = "Trip"))
        assertEquals("Music/Wake/Trip.wav", wav.target.displayPath)
        val b = ByteBuffer.wrap(f.readBytes()).order(ByteOrder.LITTLE_ENDIAN)
        assertEquals(44 + 48_000 * 4, b.capacity())
        assertEquals(48_000, b.getInt(24)); assertEquals(2, b.getShort(22).toInt())
        // the fade-in reaches half of 0.5 at 250 ms, and full level after 500 ms
        assertEquals(0.25f, b.getShort(44 + 12_000 * 4) / 32767f, 0.01f)
        assertEquals(0.5f, b.getShort(44 + 36_000 * 4 + 2) / 32767f, 0.01f)
        assertEquals(f.length(), wav.size)

        // AAC through MediaCodec into MediaMuxer: every mixed sample reaches the muxer
        val (m4a, f2) = export(base.copy(type = OutputType.Audio, fileName = "Trip"))
        assertEquals("Music/Wake/Trip.m4a", m4a.target.displayPath)
        assertEquals(48_000L * 4, f2.length())
    }

    @Test fun gif() {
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
        assertEquals(480 to 852, r.width to r.height)
        // 10 blank frames at the bitrate's size plus all 48,000 audio frames
        val frame = EncoderCaps.bitrate(480, 852, 10, base.quality, base.mbps, base.codec) / 8 / 10
        assertEquals(10L * frame + 48_000L * 4, f.length())
    }

    @Test fun pngFrameAndSrt() {
        val (png, f) = export(base.copy(type = OutputType.Frame, frameUs = 500_000, fileName = "Still"))
        val bmp = f.readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        assertEquals(480 to 852, bmp.width to bmp.height)
        assertEquals(480, png.width)
        val (srt, f2) = export(base.copy(type = OutputType.Srt, fileName = "Subs"))
        assertEquals("Documents/Wake/Subs.srt", srt.target.displayPath)
        assertEquals("1\n00:00:00,000 --> 00:00:00,500\nHi\n\n", f2.readText())
        assertEquals(listOf(Triple(0L, 500_000L, "Hi")), Srt.read(f2.readText()).map { Triple(it.startUs, it.endUs, it.text) })
    }
}
