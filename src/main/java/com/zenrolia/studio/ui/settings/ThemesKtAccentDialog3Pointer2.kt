/*
 * Sets the hue on every drag event from the pointer's angle around the centre, then calls
 * accentDialogFromWheel with all four states. The centre is recomputed from z on each event, and
 * no minimum radius is checked.
 */
package com.zenrolia.studio.ui.settings

import T0.n_2
import U.e0_2
import kotlin.math.atan2
import x.G_2

/** Drag handler of the hue wheel: the hue follows the angle of the pointer around the centre. */
internal class ThemesKtAccentDialog3Pointer2(private val hue: U.a0_2, private val chroma: U.a0_2, private val seed: e0_2, private val hex: e0_2) : suspend (y0.t_2) -> Unit {
    override suspend fun invoke(p: y0.t_2) {
        G_2.e(p) { change: y0.q_2, _: m0.c_2 ->
            val s = (p as y0.E_2).z
            val center = n_2.F((s shr 32).toInt() / 2f, (s and 0xffffffffL).toInt() / 2f)
            val off = m0.c_2.h(change.c, center)
            val deg = Math.toDegrees(atan2(m0.c_2.f(off), m0.c_2.e(off)).toDouble()).toFloat()
            // Negative angles wrap into 0..360, so -45 becomes 315.
            ThemesKt.setAccentDialogHue(hue, if (deg < 0f) deg + 360f else deg)
            ThemesKt.accentDialogFromWheel(hue, chroma, seed, hex)
        }
    }
}
