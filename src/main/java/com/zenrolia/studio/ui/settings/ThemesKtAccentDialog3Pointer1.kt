/*
 * Turns a single tap into a hue in degrees, measured around the centre of the pointer area, then
 * calls accentDialogFromWheel with the hue, chroma, seed and hex states.
 */
package com.zenrolia.studio.ui.settings

import T0.n_2
import U.e0_2
import kotlin.math.atan2
import kotlin.math.hypot
import x.h1_2

/** Tap handler of the hue wheel: a tap sets the hue to the angle of the tapped point. */
internal class ThemesKtAccentDialog3Pointer1(private val hue: U.a0_2, private val chroma: U.a0_2, private val seed: e0_2, private val hex: e0_2) : suspend (y0.t_2) -> Unit {
    override suspend fun invoke(p: y0.t_2) {
        h1_2.d(p) { offset: m0.c_2 -> set(p, offset.a) }
    }

    /** Taps closer than 12 px to the centre of the wheel are ignored. */
    private fun set(scope: y0.t_2, position: Long) {
        val s = (scope as y0.E_2).z
        // The high and low 32 bits of z are each halved, so 400 and 300 give a centre of (200,
        // 150).
        val cx = (s shr 32).toInt() / 2f; val cy = (s and 0xffffffffL).toInt() / 2f
        val o0 = m0.c_2.h(position, n_2.F(cx, cy))
        val r = hypot(m0.c_2.e(o0), m0.c_2.f(o0)); if (r < 12f) return
        val deg = Math.toDegrees(atan2(m0.c_2.f(o0), m0.c_2.e(o0)).toDouble()).toFloat()
        // atan2 yields -180..180 and negative angles are shifted up by 360, so a point straight
        // above the centre gives -90, stored as 270.
        ThemesKt.setAccentDialogHue(hue, if (deg < 0f) deg + 360f else deg)
        ThemesKt.accentDialogFromWheel(hue, chroma, seed, hex)
    }
}
