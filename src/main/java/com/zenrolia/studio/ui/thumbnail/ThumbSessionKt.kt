/*
 * Finds the bounding box of pixels whose alpha exceeds 8 and crops the bitmap to it, returning the
 * rect as well.
 */
package com.zenrolia.studio.ui.thumbnail

import android.graphics.Bitmap
import com.zenrolia.studio.ui.photo.cropVisible

private val keepCrop = ::cropVisible

/**
 * Crops [b] to the bounds of its visible (alpha > 8) pixels. Returns the cropped bitmap with its
 * [x, y, width, height] rect, or null when no pixel is visible.
 */
fun cropVisibleWithRect(b: Bitmap): Pair<Bitmap, List<Int>>? {
    val w = b.width
    val h = b.height
    val px = IntArray(w * h)
    b.getPixels(px, 0, w, 0, 0, w, h)
    // The bounds start inverted so that the first visible pixel sets all four of them.
    var l = w; var t = h; var r = -1; var bb = -1
    for (y in 0 until h) {
        val row = y * w
        for (x in 0 until w) {
            // ushr 24 takes the alpha byte of the ARGB pixel.
            if (px[row + x] ushr 24 > 8) {
                if (x < l) l = x
                if (x > r) r = x
                if (y < t) t = y
                if (y > bb) bb = y
            }
        }
    }
    if (r < 0) return null
    // The bounds are inclusive, hence the +1: visible columns 3 through 7 give a width of 5.
    val crop = listOf(l, t, r - l + 1, bb - t + 1)
    return Bitmap.createBitmap(b, crop[0], crop[1], crop[2], crop[3]) to crop
}
