/*
 * Renders the accent dialog's button through B0.i with applyButtonContent as its content. A click
 * lambda is stored between calls and replaced only when f reports that onApply changed or K
 * returns the U.l_2.a marker.
 */
package com.zenrolia.studio.ui.settings

import R.B0
import U.e0_2

/** Button row of the accent dialog; clicking hands the current seed colour to [onApply]. */
internal class ThemesKtAccentDialog1(private val onApply: (Int) -> Unit, private val seed: e0_2) : (U.m_2, Int) -> Unit {
    override fun invoke(c: U.m_2, n: Int) {
        if ((n and 3) == 2) {
            val skipping = c as U.q_2
            if (skipping.B()) {
                skipping.O()
                return
            }
        }
        val composer = c as U.q_2
        composer.U(103100494)
        val changed = composer.f(onApply)
        val apply = onApply
        val seedState = seed
        var onClick: Any? = composer.K()
        if (changed || onClick === U.l_2.a) {
            // The seed is read when the click fires, so a lambda kept from an earlier call still
            // passes the newest seed.
            onClick = { apply(ThemesKt.accentDialogSeed(seedState)) }
            composer.e0(onClick)
        }
        @Suppress("UNCHECKED_CAST")
        val click = onClick as () -> Unit
        composer.p(false)
        B0.i(click, null, false, null, null, null, null, null, null,
                ComposableSingletonsThemesKt.applyButtonContent, composer, 805306368, 510)
    }
}
