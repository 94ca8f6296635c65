/*
 * Builds a blurred copy and a pixelated copy of one source bitmap only when first asked for, and
 * keeps both until a different bitmap instance arrives.
 */
package com.zenrolia.studio.ui.photo

import android.graphics.Bitmap
import kotlin.math.min
import kotlin.math.roundToInt

/** Caches the blurred and pixelated versions of a source bitmap;
 *  cache key is the Bitmap reference. */
class Fx {
    private var key: Bitmap? = null
    private var blur: Bitmap? = null
    private var pixel: Bitmap? = null

    /**
     * Compares by reference, so even a copy with the same pixels clears both caches.
     */
    private fun check(b: Bitmap) {
        if (key !== b) {
            key = b
            blur = null
            pixel = null
        }
    }

    fun blurred(b: Bitmap): Bitmap {
        check(b)
        return blur ?: PhotoRender.blur(b, 0.06f).also { blur = it }
    }

    fun pixelated(b: Bitmap): Bitmap {
        check(b)
        return pixel ?: run {
            // Block size is about 1/42 of the shorter side and never below 8; a 1000x600 image
            // gives 600/42≈14.3, so 14.
            val block = (min(b.width, b.height) / 42f).roundToInt().coerceAtLeast(8)
            val small = Bitmap.createScaledBitmap(
                b,
                (b.width / block).coerceAtLeast(1),
                (b.height / block).coerceAtLeast(1),
                true
            )
            // Scaling back up without filtering turns each small pixel into a hard-edged block.
            Bitmap.createScaledBitmap(small, b.width, b.height, false).also {
                small.recycle()
                pixel = it
            }
        }
    }
}
