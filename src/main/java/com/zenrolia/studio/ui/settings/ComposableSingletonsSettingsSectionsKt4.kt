/*
 * Passes the text "Fonts" to c4.b from a shared two-argument function object, casting the untyped
 * arguments first.
 */
package com.zenrolia.studio.ui.settings

import D2.A_2
import R.c4
import R2.e_2
import U.m_2
import U.q_2

internal class ComposableSingletonsSettingsSectionsKt4 : e_2 {

    override fun invoke(o: Any?, o1: Any?): Any? {
        invoke(o as m_2, (o1 as Number).toInt())
        return A_2.a
    }

    fun invoke(composer: m_2, i: Int) {
        // With i = 2, 2 and 3 = 2, so the result of B() decides whether O() runs in place of c4.b.
        if ((i and 3) == 2 && (composer as q_2).B()) {
            (composer as q_2).O()
        } else {
            // Only the first argument is text; the rest are nulls, zeros, false, the composer and
            // the fixed integers 6, 0 and 131070.
            c4.b("Fonts", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
        }
    }

    companion object {
        @JvmField
        val INSTANCE = ComposableSingletonsSettingsSectionsKt4()
    }
}
