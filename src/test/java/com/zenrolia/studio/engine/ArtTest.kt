/*
 * Robolectric tests of the Art drawing helpers. text renders a TextSpec to a bitmap that is cached
 * until clear. sticker draws non-emoji stickers at a given height. heart and star build paths. ink
 * finds the bounding box of non-transparent pixels, which the tests compare with measured glyph
 * bounds and expected sizes.
 */
package com.zenrolia.studio.engine

import android.app.Application
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import androidx.test.core.app.ApplicationProvider
import com.zenrolia.studio.data.Fonts
import com.zenrolia.studio.data.Stickers
import com.zenrolia.studio.data.TextBg
import com.zenrolia.studio.data.TextSpec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ArtTest {
    private val ctx: Application = ApplicationProvider.getApplicationContext()

    /** Bounds of the pixels with any alpha. */
    private fun ink(b: android.graphics.Bitmap): Rect {
        // Starts inverted (left past right) so the first inked pixel sets it. A bitmap with no ink
        // keeps it empty.
        val r = Rect(b.width, b.height, -1, -1)
        for (y in 0 until b.height) for (x in 0 until b.width) if (Color.alpha(b.getPixel(x, y)) > 0) r.union(x, y)
        return r
    }

    @Test fun textBitmapHugsItsText() {
        val spec = TextSpec(text = "Wake up", font = "inter", weight = 700)
        val bmp = Art.text(ctx, spec, 80f)
        // Expected glyph bounds, measured with the same typeface, weight and size.
        val glyphs = Rect().also { r ->
            Paint().apply { typeface = Fonts.typeface(ctx, "inter", 700, false); textSize = 80f }.getTextBounds("Wake up", 0, 7, r)
        }
        val ink = ink(bmp)
        assertEquals(glyphs.width().toFloat(), ink.width().toFloat(), 3f)
        assertEquals(glyphs.height().toFloat(), ink.height().toFloat(), 3f)
        // At least one clear pixel on every side, so no glyph is cut off.
        assertTrue(ink.left >= 1 && ink.right < bmp.width && ink.top >= 1 && ink.bottom < bmp.height)
        // The same spec at the same size returns the cached bitmap instance.
        assertSame(bmp, Art.text(ctx, spec, 80f))
        // A box background adds its padding (a quarter of the size) on every side and is opaque at its corner.
        val boxed = Art.text(ctx, spec.copy(bg = TextBg.Box, bgCorner = 0f), 80f)
        // Size 80 gives 20 px of padding each side, 40 px wider in all.
        assertEquals(bmp.width + 40f, boxed.width.toFloat(), 1f)
        // bgCorner = 0 makes square corners, so the pixel just inside the ink's corner is the
        // background colour.
        assertEquals(spec.bgColor, boxed.getPixel(ink(boxed).left + 1, ink(boxed).top + 1))
        Art.clear()
        // After clear the cache is empty, so a new bitmap is drawn.
        assertNotSame(bmp, Art.text(ctx, spec, 80f))
    }

    @Test fun stickersAndShapesDraw() {
        // Only stickers without an emoji are drawn as art.
        for (s in Stickers.all.filter { it.emoji == null }) {
            val b = Art.sticker(ctx, s.id, 64)!!
            // Width is the height 64 times the sticker's aspect, rounded.
            assertEquals(s.id, Math.round(64 * Art.stickerAspect(s.id)), b.width)
            assertTrue(s.id, !ink(b).isEmpty)
        }
        // Centre (50, 50) at size 80 gives a path fitting exactly from 10 to 90 on both axes.
        val heart = RectF().also { Art.heart(50f, 50f, 80f).computeBounds(it, true) }
        assertEquals(RectF(10f, 10f, 90f, 90f).toShortString(), heart.toShortString())
        // Centre at the origin, outer radius 10, inner 4, five points. The top point is at −10,
        // and the lower points at 10·cos 36° ≈ 8.09.
        val star = RectF().also { Art.star(0f, 0f, 10f, 4f, 5).computeBounds(it, true) }
        assertEquals(-10f, star.top, 0.01f)
        assertEquals(8.09f, star.bottom, 0.01f)
    }
}
