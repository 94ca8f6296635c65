/*
 * Builds a 256-entry lookup table from curve points by piecewise cubic Hermite interpolation, so
 * entry i holds the curve's value at x = i/255, clamped to [0,1]. Tangents are chosen so each
 * segment stays monotone between its endpoints. Fewer than two points give the identity ramp.
 */
package com.zenrolia.studio.engine

import com.zenrolia.studio.data.CurvePoint

import kotlin.math.sqrt

/**
 * Turns a list of curve points (x,y in [0,1]) into a 256-entry lookup table using
 * monotone cubic (Fritsch–Carlson) interpolation, clamped to [0,1].
 */
object CurveMath {

    fun table(points: List<CurvePoint>): FloatArray {
        val pts = points.sortedBy { it.x }
        val lut = FloatArray(256)
        if (pts.size < 2) {
            for (i in 0 until 256) lut[i] = i / 255f
            return lut
        }
        val n = pts.size
        val xs = FloatArray(n) { pts[it].x }
        val ys = FloatArray(n) { pts[it].y }
        // Monotone cubic (Fritsch–Carlson) tangents — no overshoot outside range
        val d = FloatArray(n - 1) { i ->
            val span = maxOf(1e-6f, xs[i + 1] - xs[i])
            (ys[i + 1] - ys[i]) / span
        }
        val m = FloatArray(n)
        for (i in 0 until n) {
            m[i] = when {
                i == 0 -> d[0]
                i == n - 1 -> d[n - 2]
                // A slope sign change or a flat neighbour marks a local extremum, so the tangent
                // there is set to zero.
                d[i - 1] * d[i] <= 0 -> 0f
                else -> (d[i - 1] + d[i]) / 2f
            }
        }
        for (i in 0 until n - 1) {
            if (d[i] == 0f) { m[i] = 0f; m[i + 1] = 0f; continue }
            val a = m[i] / d[i]; val b = m[i + 1] / d[i]
            val s = a * a + b * b
            // Tangent ratios outside the circle of radius 3 are scaled onto it; for a=b=3, s=18,
            // so both shrink by 3/sqrt(18), about 0.707.
            if (s > 9f) { val t = 3f / sqrt(s); m[i] = t * a * d[i]; m[i + 1] = t * b * d[i] }
        }
        for (i in 0 until 256) {
            val x = i / 255f
            val y: Float = when {
                // Before the first point and after the last, the curve holds the end values flat.
                x <= xs[0] -> ys[0]
                x >= xs[n - 1] -> ys[n - 1]
                else -> {
                    var k = 0
                    while (k < n - 2 && x > xs[k + 1]) k++
                    val h = xs[k + 1] - xs[k]
                    val t = (x - xs[k]) / h
                    val t2 = t * t; val t3 = t2 * t
                    val h00 = 2 * t3 - 3 * t2 + 1
                    val h10 = t3 - 2 * t2 + t
                    val h01 = -2 * t3 + 3 * t2
                    val h11 = t3 - t2
                    h00 * ys[k] + h10 * h * m[k] + h01 * ys[k + 1] + h11 * h * m[k + 1]
                }
            }
            lut[i] = y.coerceIn(0f, 1f)
        }
        return lut
    }
}
