/*
 * Holds one shared instance of a two-argument function object that casts its arguments and, unless
 * the guard takes the O() path, calls SettingsSectionsKt.Chevron.
 */
package com.zenrolia.studio.ui.settings

import D2.A_2
import R2.e_2
import U.m_2
import U.q_2

internal class ComposableSingletonsSettingsSectionsKt37 : e_2 {

    override fun invoke(o: Any?, o1: Any?): Any? {
        // toInt() accepts any Number and truncates, so 2.9 arrives as 2.
        invoke(o as m_2, (o1 as Number).toInt())
        return A_2.a
    }

    fun invoke(composer: m_2, i: Int) {
        if ((i and 3) == 2 && (composer as q_2).B()) {
            (composer as q_2).O()
        } else {
            SettingsSectionsKt.Chevron(composer, 0)
        }
    }

    companion object {
        @JvmField
        val INSTANCE = ComposableSingletonsSettingsSectionsKt37()
    }
}
