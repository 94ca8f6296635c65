/*
 * Wraps a single Chevron call in a shared two-argument function object and always returns A_2.a,
 * whichever branch runs.
 */
package com.zenrolia.studio.ui.settings

import D2.A_2
import R2.e_2
import U.m_2
import U.q_2

internal class ComposableSingletonsSettingsSectionsKt5 : e_2 {

    override fun invoke(o: Any?, o1: Any?): Any? {
        // Casting o1 to Number and then converting it accepts Int, Long or Double callers alike.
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
        val INSTANCE = ComposableSingletonsSettingsSectionsKt5()
    }
}
