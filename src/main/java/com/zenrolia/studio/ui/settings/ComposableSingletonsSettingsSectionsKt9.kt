/*
 * Calls P1_2.c from a shared two-argument function object, passing c_2.e applied to n_2.a with
 * 1.0f, plus zeros and the composer.
 */
package com.zenrolia.studio.ui.settings

import D2.A_2
import R.P1_2
import R2.e_2
import U.m_2
import U.q_2
import g0.n_2

internal class ComposableSingletonsSettingsSectionsKt9 : e_2 {

    override fun invoke(o: Any?, o1: Any?): Any? {
        invoke(o as m_2, (o1 as Number).toInt())
        return A_2.a
    }

    fun invoke(composer: m_2, i: Int) {
        if ((i and 3) == 2 && (composer as q_2).B()) {
            (composer as q_2).O()
        } else {
            // The trailing 6 goes with the composer argument; the 0L, 0L, 0 and 0.0f values are
            // passed as literals.
            P1_2.c(androidx.compose.foundation.layout.c_2.e(n_2.a, 1.0f), 0L, 0L, 0, 0.0f, composer, 6)
        }
    }

    companion object {
        @JvmField
        val INSTANCE = ComposableSingletonsSettingsSectionsKt9()
    }
}
