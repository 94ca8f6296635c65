/*
 * Singleton that passes the composer and the result of e_2.j on g0.n_2.a to e_2.b. It uses no
 * text, scope or other input.
 */
package com.zenrolia.studio.ui.music

import A.e_2

internal object MusicMakerScreenSingleton15 : R2.f_2 {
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
        // e_2.j is evaluated first, and its result is passed with the composer into e_2.b.
        e_2.b(composer, e_2.j(g0.n_2.a))
    }
}
