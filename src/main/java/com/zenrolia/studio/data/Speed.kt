/*
 * Maps a normalized clip position to a playback speed by smoothstepping between control points,
 * and converts between source and output durations by sampling that curve at N evenly spaced
 * midpoints. speedAt is the shared step, and both conversions use the same sampling so that their
 * results agree.
 */
package com.zenrolia.studio.data

import kotlin.math.roundToLong

object Speed {
    private const val N = 256

    // Preset speed curves
    val presets: List<Pair<String, List<CurvePoint>>> = listOf(
        Pair("Montage", listOf(CurvePoint(0f, 1f), CurvePoint(0.25f, 3f), CurvePoint(0.5f, 0.5f), CurvePoint(0.75f, 3f), CurvePoint(1f, 1f))),
        Pair("Hero", listOf(CurvePoint(0f, 2.5f), CurvePoint(0.35f, 2.5f), CurvePoint(0.5f, 0.3f), CurvePoint(0.65f, 2.5f), CurvePoint(1f, 2.5f))),
        Pair("Bullet", listOf(CurvePoint(0f, 3f), CurvePoint(0.4f, 0.2f), CurvePoint(0.6f, 0.2f), CurvePoint(1f, 3f))),
        Pair("Jump cut", listOf(CurvePoint(0f, 1f), CurvePoint(0.45f, 1f), CurvePoint(0.5f, 8f), CurvePoint(0.55f, 1f), CurvePoint(1f, 1f))),
        Pair("Flash in", listOf(CurvePoint(0f, 6f), CurvePoint(0.3f, 3f), CurvePoint(0.6f, 1f), CurvePoint(1f, 1f))),
        Pair("Flash out", listOf(CurvePoint(0f, 1f), CurvePoint(0.4f, 1f), CurvePoint(0.7f, 3f), CurvePoint(1f, 6f))),
        Pair("Custom", listOf(CurvePoint(0f, 1f), CurvePoint(0.33f, 1f), CurvePoint(0.66f, 1f), CurvePoint(1f, 1f))),
    )

    /**
     * Assumes points are sorted by x; outside the first or last point the endpoint speed is
     * returned without clamping. Example: Bullet at x=0.2 gives t=0.5, s=0.5, speed
     * 3+(0.2−3)·0.5=1.6.
     */
    fun speedAt(points: List<CurvePoint>, x: Float): Float {
        if (points.isEmpty()) return 1f
        if (x <= points.first().x) return points.first().y
        if (x >= points.last().x) return points.last().y
        // find segment [pi, pi+1]
        var idx = points.indexOfLast { it.x <= x }
        val a = points[idx]
        val b = points[minOf(idx + 1, points.size - 1)]
        // Points with the same x give t=0, which avoids a division by zero.
        val t = if (b.x - a.x < 1e-6f) 0f else (x - a.x) / (b.x - a.x)
        val s = t * t * (3 - 2 * t) // smoothstep
        return (a.y + (b.y - a.y) * s).coerceIn(0.1f, 10f)
    }

    /** Output duration of a source range under a speed curve (midpoint sampling). */
    fun curveDuration(sourceMs: Long, points: List<CurvePoint>): Long {
        var out = 0.0
        for (i in 0 until N) {
            val x = (i + 0.5f) / N
            out += 1.0 / speedAt(points, x)
        }
        // The average of 1/speed scales source time, so a constant speed of 2 turns 1000 ms into
        // 500; the result is never below 1 ms.
        return (sourceMs * (out / N)).roundToLong().coerceAtLeast(1)
    }

    /** Source ms consumed to produce [targetOutputMs] of output from a source of [sourceMs]. */
    fun curveSource(targetOutputMs: Long, sourceMs: Long, points: List<CurvePoint>): Long {
        val step = sourceMs.toDouble() / N
        var acc = 0.0
        for (i in 0 until N) {
            val x = (i + 0.5f) / N
            val inc = step / speedAt(points, x)
            if (acc + inc >= targetOutputMs) {
                // Interpolates linearly inside the sample where the accumulated output first
                // reaches the target; with constant speed 2 and a 1000 ms source, a 250 ms target
                // yields 500.
                val frac = (targetOutputMs - acc) / inc
                return (frac * step + i * step).roundToLong()
            }
            acc += inc
        }
        // Targets beyond the curve's total output consume the whole source.
        return sourceMs
    }
}
