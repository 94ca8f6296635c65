/*
 * Wraps a single call to SettingsSectionsKt.Chevron in a two-argument function object, with one
 * shared instance exposed through INSTANCE.
 */
package com.zenrolia.studio.ui.settings

import D2.A_2
import R2.e_2
import U.m_2
import U.q_2

internal class ComposableSingletonsSettingsSectionsKt35 : e_2 {

    override fun invoke(o: Any?, o1: Any?): Any? {
        invoke(o as m_2, (o1 as Number).toInt())
        return A_2.a
    }

    fun invoke(composer: m_2, i: Int) {
        // && short-circuits, so B() runs only when i's low two bits equal 2; for example, i = 6
        // gives 6 and 3 = 2, while i = 3 always reaches Chevron.
        if ((i and 3) == 2 && (composer as q_2).B()) {
            (composer as q_2).O()
        } else {
            SettingsSectionsKt.Chevron(composer, 0)
        }
    }

    companion object {
        @JvmField
        val INSTANCE = ComposableSingletonsSettingsSectionsKt35()
    }
}
