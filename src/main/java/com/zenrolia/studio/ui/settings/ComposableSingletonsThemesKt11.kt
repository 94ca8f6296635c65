/*
 * Passes the text "Custom accent" to c4.b from a shared two-argument function object, after
 * casting the untyped arguments.
 */
package com.zenrolia.studio.ui.settings

import D2.A_2
import R.c4
import R2.e_2
import U.m_2
import U.q_2

internal class ComposableSingletonsThemesKt11 : e_2 {

    override fun invoke(o: Any?, o1: Any?): Any? {
        invoke(o as m_2, (o1 as Number).toInt())
        return A_2.a
    }

    fun invoke(composer: m_2, i: Int) {
        // B() runs only when i's low two bits equal 2; for example, i = 1 gives 1, so c4.b always
        // runs.
        if ((i and 3) == 2 && (composer as q_2).B()) {
            (composer as q_2).O()
        } else {
            c4.b("Custom accent", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
        }
    }

    companion object {
        @JvmField
        val INSTANCE = ComposableSingletonsThemesKt11()
    }
}
