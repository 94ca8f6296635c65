/*
 * Lays out the dialog body as a column with three parts: a box of size 220 holding a hue wheel
 * drawn from wheel that reacts to taps and drags, a colourfulness label with a slider, and a hex
 * text field. Every control reads and writes the same hue, chroma, seed and hex states. Wheel and
 * slider changes go through accentDialogFromWheel, while the hex field sets seed, hue and chroma
 * itself. Handlers are stored between calls so that the same instances are reused.
 */
package com.zenrolia.studio.ui.settings

import R.D1_2
import R.R2_2
import R.c4
import R.k4
import R.l4
import U.e0_2
import com.zenrolia.studio.data.ComposeUtils
import com.zenrolia.studio.ui.theme.ThemeEngine
import g0.b_2
import g0.g_2
import g0.n_2
import kotlin.math.roundToInt
import m0.f_2

/** Body of the accent dialog: hue wheel, colourfulness slider and hex input. */
internal class ThemesKtAccentDialog3(private val wheel: List<n0.t_2>, private val hue: U.a0_2, private val chroma: U.a0_2, private val seed: e0_2, private val hex: e0_2) : (U.m_2, Int) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(c: U.m_2, n: Int) {
        // When the low two bits of n are 2 and B() returns true, O() is called and nothing below
        // is built.
        if ((n and 3) == 2) {
            val skipping = c as U.q_2
            if (skipping.B()) {
                skipping.O()
                return
            }
        }
        val horizontalAlignment: g_2 = b_2.q
        val list = wheel
        val hueState = hue
        val chromaState = chroma
        val seedState = seed
        val hexState = hex
        val modifier = n_2.a

        // Column
        val columnPolicy = A.B_2.a(A.m_2.c, horizontalAlignment, c, 48)
        val composer = c as U.q_2
        val columnHash = composer.P
        val columnLocals = composer.m()
        val columnModifier = g0.a_2.d(c, modifier)
        val constructor = E0.j.b
        composer.Y()
        if (composer.O) {
            composer.l(constructor)
        } else {
            composer.h0()
        }
        val setMeasurePolicy = E0.j.f
        U.d_2.Y(setMeasurePolicy, c, columnPolicy)
        val setLocals = E0.j.e
        U.d_2.Y(setLocals, c, columnLocals)
        val setHash = E0.j.g
        if (composer.O || composer.K() != columnHash) {
            ComposeUtils.setCompositeKeyHash(columnHash, composer, columnHash, setHash)
        }
        val setModifier = E0.j.d
        U.d_2.Y(setModifier, c, columnModifier)

        // Box holding the hue wheel
        val boxSize = androidx.compose.foundation.layout.c_2.m(modifier, 220)
        val boxPolicy = A.t_2.e(b_2.h, false)
        val boxHash = composer.P
        val boxLocals = composer.m()
        val boxModifier = g0.a_2.d(c, boxSize)
        composer.Y()
        if (composer.O) {
            composer.l(constructor)
        } else {
            composer.h0()
        }
        U.d_2.Y(setMeasurePolicy, c, boxPolicy)
        U.d_2.Y(setLocals, c, boxLocals)
        if (composer.O || composer.K() != boxHash) {
            ComposeUtils.setCompositeKeyHash(boxHash, composer, boxHash, setHash)
        }
        U.d_2.Y(setModifier, c, boxModifier)
        val fillMaxSize = androidx.compose.foundation.layout.c_2.c
        composer.U(-2036140784)
        var tapHandler: Any? = composer.K()
        val empty = U.l_2.a
        // The tap and drag handlers are built only when nothing is stored yet. They keep the state
        // objects captured at that time, and later calls reuse them as stored.
        if (tapHandler === empty) {
            tapHandler = ThemesKtAccentDialog3Pointer1(hueState, chromaState, seedState, hexState)
            composer.e0(tapHandler)
        }
        val onTap = tapHandler as suspend y0.t_2.() -> Unit
        composer.p(false)
        val tapModifier = y0.y.a(fillMaxSize, Unit, onTap)
        composer.U(-2036120225)
        var dragHandler: Any? = composer.K()
        if (dragHandler === empty) {
            dragHandler = ThemesKtAccentDialog3Pointer2(hueState, chromaState, seedState, hexState)
            composer.e0(dragHandler)
        }
        val onDrag = dragHandler as suspend y0.t_2.() -> Unit
        composer.p(false)
        val wheelModifier = y0.y.a(tapModifier, Unit, onDrag)
        composer.U(-2036103807)
        // The draw lambda captures list, so it is rebuilt when h reports a change to list;
        // otherwise the stored lambda is reused.
        val wheelChanged = composer.h(list)
        var drawHandler: Any? = composer.K()
        if (wheelChanged || drawHandler === empty) {
            // With f_2.c(scope.i()) at 400, the ring is 56 wide with radius 172, so its outer edge
            // reaches 200. The thumb sits on the ring at the hue angle with radii 30.8 and 23.52,
            // and the middle swatch has radius 104.8. The thumb is placed with cos and sin of the
            // hue, the same angle convention as the atan2 in the pointer handlers, so it lands
            // under the touched point.
            drawHandler = { scope: p0.d_2 ->
                // Ring of the wheel, thumb at the current hue and a swatch of the seed colour in the middle
                val outer = f_2.c(scope.i()) * 0.14f; val wheelR = f_2.c(scope.i()) / 2f - outer / 2f
                val center = scope.B()
                p0.d_2.Q(scope, n0.W_2(center, list), wheelR, p0.h_2(outer, 0f, 0, 0, null, 30), 108)
                val rad = Math.toRadians(ThemesKt.accentDialogHue(hueState).toDouble())
                val thumb = T0.n_2.F(m0.c_2.e(scope.B()) + (Math.cos(rad) * wheelR).toFloat(), m0.c_2.f(scope.B()) + (Math.sin(rad) * wheelR).toFloat())
                p0.d_2.A0(scope, n0.t_2.d, outer * 0.55f, thumb, null, 120)
                p0.d_2.A0(scope, n0.N.c(ThemesKt.accentDialogSeed(seedState)), outer * 0.42f, thumb, null, 120)
                p0.d_2.A0(scope, n0.N.c(ThemesKt.accentDialogSeed(seedState)), wheelR - outer * 1.2f, scope.B(), null, 120)
            }
            composer.e0(drawHandler)
        }
        val onDraw = drawHandler as p0.d_2.() -> Unit
        composer.p(false)
        t.g_2.c(wheelModifier, onDraw, c, 0)
        composer.p(true)

        A.e_2.b(c, androidx.compose.foundation.layout.c_2.g(modifier, 8))
        // The label shows chroma rounded to an integer, so 57.6 shows as 58.
        val label = ComposeUtils.concat("Colourfulness ", ThemesKt.accentDialogChroma(chromaState).roundToInt())
        val typography = l4.a
        c4.b(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, (composer.k(typography) as k4).m,
                c, 0, 0, 65534)

        val chromaValue = ThemesKt.accentDialogChroma(chromaState)
        composer.U(-341916392)
        var chromaHandler: Any? = composer.K()
        if (chromaHandler === empty) {
            // Moving the slider stores the new chroma and then calls accentDialogFromWheel with
            // the current hue.
            chromaHandler = { value: Float ->
                ThemesKt.setAccentDialogChroma(chromaState, value)
                ThemesKt.accentDialogFromWheel(hueState, chromaState, seedState, hexState)
            }
            composer.e0(chromaHandler)
        }
        val onChromaChange = chromaHandler as (Float) -> Unit
        composer.p(false)
        // The range 16..100 matches the bounds 16 and 100 that the hex handler passes with chroma
        // to V.p_2.w.
        R2_2.f(chromaValue, onChromaChange, null, false, 16f..100f, 0, null, null, null, c, 48, 492)

        val hexValue = ThemesKt.accentDialogHex(hexState)
        val fieldModifier = androidx.compose.foundation.layout.c_2.e(modifier, 1f)
        composer.U(-341912360)
        var hexHandler: Any? = composer.K()
        if (hexHandler === empty) {
            // The stored text is cut to 7 characters, room for '#' plus six digits, but parsing
            // uses the full input. '1A2B3C' typed without '#' is applied, while '#1A2B3C4' is
            // stored as '#1A2B3C' but not applied.
            hexHandler = { v: String ->
                ThemesKt.setAccentDialogHex(hexState, v.take(7))
                val hh = v.removePrefix("#")
                // Only a complete RRGGBB value updates the seed, hue and colourfulness
                if (hh.length == 6) {
                    // The digits 1A2B3C become 0x1A2B3C, which is ORed with 0xFF000000 for full
                    // alpha to give the seed 0xFF1A2B3C. Text that is not hex, such as 'GGGGGG',
                    // yields null and changes nothing.
                    hh.toIntOrNull(16)?.let { rgb ->
                        ThemesKt.setAccentDialogSeed(seedState, (0xFF000000 or rgb.toLong()).toInt())
                        // Hue and chroma are taken from the new seed, with chroma passed through
                        // V.p_2.w with 16 and 100, so the wheel and slider follow the typed colour
                        // without a call to accentDialogFromWheel.
                        ThemesKt.setAccentDialogHue(hueState, ThemeEngine.hueOfSeed(ThemesKt.accentDialogSeed(seedState)))
                        ThemesKt.setAccentDialogChroma(chromaState, V.p_2.w(ThemeEngine.chromaOf(ThemesKt.accentDialogSeed(seedState)), 16f, 100f))
                    }
                }
                Unit
            }
            composer.e0(hexHandler)
        }
        val onHexChange = hexHandler as (String) -> Unit
        composer.p(false)
        D1_2.b(hexValue, onHexChange, fieldModifier, false, false, null, ComposableSingletonsThemesKt.hexFieldLabel,
                null, null, null, null, null, null, false, null, null, null, true, 0, 0, null, null, null, c, 1573296,
                12582912, 0, 8257464)
        composer.p(true)
    }
}
