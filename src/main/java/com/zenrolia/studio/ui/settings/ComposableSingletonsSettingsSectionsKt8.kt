/*
 * Function object with no drawing branch: after casting its arguments it calls O() only when i's
 * low two bits are 2 and B() returns true.
 */
package com.zenrolia.studio.ui.settings

import D2.A_2
import R2.e_2
import U.m_2
import U.q_2

internal class ComposableSingletonsSettingsSectionsKt8 : e_2 {

    override fun invoke(o: Any?, o1: Any?): Any? {
        invoke(o as m_2, (o1 as Number).toInt())
        return A_2.a
    }

    fun invoke(composer: m_2, i: Int) {
        // For i = 3, 3 and 3 = 3, so neither B() nor O() runs and invoke simply returns.
        if ((i and 3) == 2 && (composer as q_2).B()) {
            (composer as q_2).O()
        }
    }

    companion object {
        @JvmField
        val INSTANCE = ComposableSingletonsSettingsSectionsKt8()
    }
}
