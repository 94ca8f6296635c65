/*
 * Singleton that sends only the label "Start a new song" to ComponentsKt.SectionLabel. The label
 * is given a modifier built by androidx.compose.foundation.layout.a_2.n from g0.n_2.a.
 */
package com.zenrolia.studio.ui.music

import com.zenrolia.studio.ui.common.ComponentsKt

internal object MusicMakerScreenSingleton12 : R2.f_2 {
    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?): Any = run {
        invoke(p1 as B.c_2, p2 as U.m_2, (p3 as Number).toInt())
        D2.A_2.a
    }

    /**
     * itemScope is cast but never read. Only composer and changed affect the body.
     */
    fun invoke(itemScope: B.c_2, composer: U.m_2, changed: Int) {
        // Skip this group when nothing changed since the last composition
        if (changed and 0x11 == 16) {
            val composerImpl = composer as U.q_2
            if (composerImpl.B()) {
                composerImpl.O()
                return
            }
        }
        ComponentsKt.SectionLabel("Start a new song",
                androidx.compose.foundation.layout.a_2.n(g0.n_2.a, 4f, 4f, 0.0f, 0.0f, 12), composer, 6, 0)
    }
}
