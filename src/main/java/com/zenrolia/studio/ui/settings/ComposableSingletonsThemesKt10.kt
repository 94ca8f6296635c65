package com.zenrolia.studio.ui.settings

import A.A0_2
import D2.A_2
import R.c4
import R2.f_2
import U.m_2
import U.q_2

/**
 * Passes the text "Cancel" to c4.b from a shared three-argument function object whose first
 * argument is cast to A0_2 but otherwise unused.
 */
internal class ComposableSingletonsThemesKt10 : f_2 {

    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        // The order is fixed: o must be an A0_2, o1 an m_2 and o2 a Number, or a cast throws.
        invoke(o as A0_2, o1 as m_2, (o2 as Number).toInt())
        return A_2.a
    }

    fun invoke(buttonScope: A0_2, composer: m_2, i: Int) {
        // The mask 17 checks bits 0 and 4: i = 48 gives 48 and 17 = 16, so B() is consulted, while
        // i = 17 goes straight to c4.b.
        if ((i and 17) == 16 && (composer as q_2).B()) {
            (composer as q_2).O()
        } else {
            c4.b("Cancel", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
        }
    }

    companion object {
        @JvmField
        val INSTANCE = ComposableSingletonsThemesKt10()
    }
}
