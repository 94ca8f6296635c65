package com.zenrolia.studio.engine

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import com.zenrolia.studio.data.Wheel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScopesTest {
    /** Left half pure red, right half white. */
    private val frame = Bitmap.createBitmap(IntArray(64 * 32) { if (it % 64 < 32) Color.RED else Color.WHITE }, 64, 32, Bitmap.Config.ARGB_8888)

    /** Which channels a histogram pixel lights. */
    private fun lit(c: Int) = (if (Color.red(c) > 200) "r" else "") + (if (Color.green(c) > 200) "g" else "") + (if (Color.blue(c) > 200) "b" else "")

    @Test fun histogramWaveformAndVectorscope() {
        val hist = Scopes.compute(frame, 1)
        assertEquals(128 to 64, hist.width to hist.height)
        // Red is at 255 for every pixel: its bar fills column 127; green and blue split 0 and 255.
        assertEquals("r", lit(hist.getPixel(127, 0)))
        assertEquals("rgb", lit(hist.getPixel(127, 63)))
        assertEquals("gb", lit(hist.getPixel(0, 63)))
        assertEquals(0, hist.getPixel(60, 63))

        val wave = Scopes.compute(frame, 2)
        // Red's luma 0.2126 lands on row 49 in the left half; white on row 0 in the right half.
        assertEquals(0, Color.alpha(wave.getPixel(10, 0)))
        assertEquals(255, Color.alpha(wave.getPixel(10, 49)))
        assertEquals(255, Color.alpha(wave.getPixel(100, 0)))

        val vec = Scopes.compute(frame, 3)
        assertEquals(72 to 72, vec.width to vec.height)
        // Red sits at the top (cr row 0, cb column 23); white at the neutral centre (35, 35).
        assertEquals(255, Color.alpha(vec.getPixel(23, 0)))
        assertEquals(255, Color.alpha(vec.getPixel(35, 35)))
        assertEquals(0, Color.alpha(vec.getPixel(70, 70)))
    }

    @Test fun wheelOffsetsAreLuminanceNeutralAndCapped() {
        assertEquals(Triple(0f, 0f, 0f), Grading.wheelOffset(Wheel()))
        val (r, g, b) = Grading.wheelOffset(Wheel(x = 1f, y = 0f))
        assertEquals(0.236f, r, 0.001f); assertEquals(-0.064f, g, 0.001f); assertEquals(-0.064f, b, 0.001f)
        val (r2, g2, b2) = Grading.wheelOffset(Wheel(x = 0f, y = -3f)) // up = 90°, a yellow-green, capped at length 1
        assertEquals(0f, 0.2126f * r2 + 0.7152f * g2 + 0.0722f * b2, 1e-5f)
        assertEquals(0.3f, g2 - b2, 0.01f)
    }
}
