/*
 * Describes a drawable box by its center, its size and its rotation in degrees, together with
 * render values such as alpha and blur. contains() hit-tests by inverse-rotating the point.
 * corners() applies the forward rotation to the box's half-extents.
 */
package com.zenrolia.studio.engine

import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin

data class Geom(
    val cx: Float, val cy: Float, val w: Float, val h: Float,
    val rotation: Float, val alpha: Float, val blur: Float = 0f,
    val wipe: Float = -1f, val wipeDir: Int = 0, val visibleFrac: Float = 1f
) {
    fun contains(x: Float, y: Float, margin: Float = 0f): Boolean {
        // rotate the point into the box's unrotated local frame
        val t = -rotation * PI.toFloat() / 180f
        val dx = x - cx; val dy = y - cy
        val lx = dx * cos(t) - dy * sin(t)
        val ly = dx * sin(t) + dy * cos(t)
        // margin grows the box on every side; for example, w=100 with margin 10 accepts |lx| up to
        // 60.
        return abs(lx) <= w / 2f + margin && abs(ly) <= h / 2f + margin
    }
    fun corners(): List<Pair<Float, Float>> {
        val r = rotation * PI.toFloat() / 180f
        val cs = cos(r); val sn = sin(r)
        return listOf(Pair(-1f, -1f), Pair(1f, -1f), Pair(1f, 1f), Pair(-1f, 1f))
            .map { (lx, ly) ->
                val px = lx * w / 2f; val py = ly * h / 2f
                Pair(cx + px * cs - py * sn, cy + px * sn + py * cs)
            }
    }
}
