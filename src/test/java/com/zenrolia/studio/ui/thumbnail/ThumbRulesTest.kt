package com.zenrolia.studio.ui.thumbnail

import android.graphics.Bitmap
import android.graphics.Color
import androidx.test.core.app.ApplicationProvider
import com.zenrolia.studio.WakeApp
import com.zenrolia.studio.ui.photo.ImgFormat
import com.zenrolia.studio.ui.photo.Layer
import com.zenrolia.studio.ui.photo.LayerKind
import com.zenrolia.studio.ui.photo.PhotoOut
import java.io.File
import java.util.Random
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/** Rules of the thumbnail session: templates take the photos, untouched work leaves nothing behind. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ThumbRulesTest {
    private val ctx: WakeApp = ApplicationProvider.getApplicationContext()

    // The native graphics runtime looks up the NIO buffer classes on the thread that first needs them;
    // from the session's worker thread that lookup aborts the JVM, so the main thread goes first.
    @Before fun nativeBuffersOnMain() =
        android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888).copyPixelsToBuffer(java.nio.ByteBuffer.allocate(4))

    private fun await(cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
    }

    private fun blank() = ThumbSession().also { s -> s.start(ctx, null, null, null); await { s.hist != null } }

    @Test
    fun aTemplateFillsItsSlotsWithThePhotosInOrderAndParksTheRest() {
        val s = blank()
        assertTrue(s.starting)
        val photos = listOf("a", "b", "c").map { n ->
            val f = File(ctx.cacheDir, "$n.png").apply { outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } }
            Layer(kind = LayerKind.Image, name = n, image = f.path)
        }
        s.set(s.doc.copy(layers = photos + Layer(kind = LayerKind.Text)))
        s.applyTemplate(ThumbTemplates.all.first { it.id == "versus" })
        val layers = s.doc.layers
        // c found no slot and sits below the template's layers; the old text is gone.
        assertEquals("c", layers.first().name)
        val slots = layers.filter { it.kind == LayerKind.Image && it.name != "c" }
        assertEquals(photos.take(2).map { it.image }, slots.map { it.image })
        assertTrue(layers.any { it.text?.text == "VS" })
        // Undo brings the old layout back.
        s.undo()
        assertEquals(4, s.doc.layers.size)
        // Leaving an edited document keeps it as a draft.
        s.close()
        await { thumbDrafts.exists(s.doc.id) }
    }

    @Test
    fun anUntouchedStartLeavesNoDraftAndAnAspectPickIsNotAnEdit() {
        val s = blank()
        s.changeAspect(ThumbAspect.Shorts)
        // On the start screen the untouched document is re-based, so there is nothing to undo.
        assertEquals(ThumbAspect.Shorts, s.doc.aspect)
        assertFalse(s.hist!!.canUndo)
        val dir = File(ctx.filesDir, "thumbnails/" + s.doc.id).apply { mkdirs() }
        s.close()
        await { !dir.exists() }
        assertFalse(thumbDrafts.exists(s.doc.id))
    }

    @Test
    fun under2MbLowersJpgQualityUntilItFitsAndLeavesPngAlone() {
        val rnd = Random(7)
        val noisy = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)
        for (y in 0 until 400) for (x in 0 until 400) noisy.setPixel(x, y, Color.rgb(rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256)))
        assertEquals(92, PhotoOut.qualityFor(noisy, ImgFormat.PNG, 1000, 92))
        // About 140 kB at quality 92: a 100 kB limit asks for the highest quality that fits.
        val q = PhotoOut.qualityFor(noisy, ImgFormat.JPG, 100_000, 92)
        assertTrue(q in 41 until 92)
        assertTrue(PhotoOut.sizeOf(noisy, ImgFormat.JPG, q) <= 100_000)
        assertTrue(PhotoOut.sizeOf(noisy, ImgFormat.JPG, q + 1) > 100_000)
    }
}
