/*
 * Turns a colour-wheel point into an RGB tint: the point's angle picks the hue and its distance
 * from the centre picks the strength, with luminance removed so the tint does not brighten the
 * image.
 */
package com.zenrolia.studio.engine

import android.graphics.Color
import com.zenrolia.studio.data.Wheel
import kotlin.math.atan2
import kotlin.math.min
import kotlin.math.sqrt

object Grading {
    /**
     * Map a color wheel point (x, y; length = strength, capped at 1) to a
     * luminance-neutral (r, g, b) offset.
     */
    fun wheelOffset(w: Wheel): Triple<Float, Float, Float> {
        val len = min(sqrt(w.x * w.x + w.y * w.y), 1f)
        if (len < 0.0001f) return Triple(0f, 0f, 0f)
        // Hue in degrees from atan2(-y, x), wrapped into 0..360.
        val ang = Math.toDegrees(atan2(-w.y, w.x).toDouble())
        val a = ((ang + 360.0) % 360.0).toFloat()
        val rgb = Color.HSVToColor(floatArrayOf(a, 1f, 1f))
        val r = Color.red(rgb) / 255f
        val g = Color.green(rgb) / 255f
        val b = Color.blue(rgb) / 255f
        val lum = 0.2126f * r + 0.7152f * g + 0.0722f * b
        // The offsets' Rec. 709 weighted sum is zero. For example, pure red at full strength has
        // lum 0.2126 and gives about (0.236, -0.064, -0.064).
        val k = 0.3f * len
        return Triple((r - lum) * k, (g - lum) * k, (b - lum) * k)
    }
}
