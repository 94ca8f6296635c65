/*
 * Singleton that passes the fixed text "Rename" to c4.b. The untyped invoke casts its inputs and
 * forwards them to the typed overload.
 */
package com.zenrolia.studio.ui.music

import R.c4
import R2.e_2

internal object MusicMakerScreenSingleton3 : e_2 {
    override operator fun invoke(p1: Any?, p2: Any?): Any = run {
        invoke(p1 as U.m_2, (p2 as Number).toInt())
        // The typed call's result is ignored, and D2.A_2.a is always returned.
        D2.A_2.a
    }

    fun invoke(composer: U.m_2, changed: Int) {
        // Skip this group when nothing changed since the last composition
        if (changed and 3 == 2) {
            val composerImpl = composer as U.q_2
            if (composerImpl.B()) {
                composerImpl.O()
                return
            }
        }
        c4.b("Rename", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
    }
}
