/*
 * Singleton that sends only the label "Your songs" to ComponentsKt.SectionLabel. Its modifier
 * comes from a_2.n applied to g0.n_2.a.
 */
package com.zenrolia.studio.ui.music

import com.zenrolia.studio.ui.common.ComponentsKt

internal object MusicMakerScreenSingleton13 : R2.f_2 {
    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?): Any = run {
        invoke(p1 as B.c_2, p2 as U.m_2, (p3 as Number).toInt())
        D2.A_2.a
    }

    fun invoke(itemScope: B.c_2, composer: U.m_2, changed: Int) {
        // Skip this group when nothing changed since the last composition
        if (changed and 0x11 == 16) {
            val composerImpl = composer as U.q_2
            if (composerImpl.B()) {
                composerImpl.O()
                return
            }
        }
        ComponentsKt.SectionLabel("Your songs",
                androidx.compose.foundation.layout.a_2.n(g0.n_2.a, 4f, 20f, 0.0f, 0.0f, 12), composer, 6, 0)
    }
}
