/*
 * Wraps a single r0_2.a call labelled "Remove favourite" in a two-argument function object, with
 * one shared instance exposed through INSTANCE.
 */
package com.zenrolia.studio.ui.settings

import D2.A_2
import P.f_2
import R.P_2
import R.S_2
import R.r0_2
import R2.e_2
import U.m_2
import U.q_2
import androidx.compose.foundation.layout.c_2
import g0.n_2

internal class ComposableSingletonsSettingsSectionsKt36 : e_2 {

    override fun invoke(o: Any?, o1: Any?): Any? {
        // A non-m_2 first argument, or a second argument that isn't a Number, makes a cast throw
        // before anything is drawn.
        invoke(o as m_2, (o1 as Number).toInt())
        return A_2.a
    }

    fun invoke(composer: m_2, i: Int) {
        if ((i and 3) == 2 && (composer as q_2).B()) {
            (composer as q_2).O()
        } else {
            // The value taken from k(S_2.a) must be a P_2, or this cast throws; its field a is
            // passed along with 432 and 0.
            r0_2.a(f_2.o(), "Remove favourite", c_2.m(n_2.a, 18), ((composer as q_2).k(S_2.a) as P_2).a, composer, 432, 0)
        }
    }

    companion object {
        @JvmField
        val INSTANCE = ComposableSingletonsSettingsSectionsKt36()
    }
}
