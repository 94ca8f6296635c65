/*
 * Passes the label "Delete preset" to r0_2.a from a shared two-argument function object, after
 * casting the untyped arguments.
 */
package com.zenrolia.studio.ui.settings

import D2.A_2
import P.c_2
import R.r0_2
import R2.e_2
import U.m_2
import U.q_2

internal class ComposableSingletonsSettingsSectionsKt6 : e_2 {

    override fun invoke(o: Any?, o1: Any?): Any? {
        invoke(o as m_2, (o1 as Number).toInt())
        return A_2.a
    }

    fun invoke(composer: m_2, i: Int) {
        if ((i and 3) == 2 && (composer as q_2).B()) {
            (composer as q_2).O()
        } else {
            // c_2.i() supplies the first argument; null, 0L, the composer, 48 and 12 follow
            // unchanged.
            r0_2.a(c_2.i(), "Delete preset", null, 0L, composer, 48, 12)
        }
    }

    companion object {
        @JvmField
        val INSTANCE = ComposableSingletonsSettingsSectionsKt6()
    }
}
