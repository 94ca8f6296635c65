/*
 * Singleton that passes the fixed text "Open" to c4.b. The untyped two-argument invoke casts its
 * inputs and delegates to the typed overload.
 */
package com.zenrolia.studio.ui.music

import R.c4
import R2.e_2

internal object MusicMakerScreenSingleton19 : e_2 {
    override operator fun invoke(p1: Any?, p2: Any?): Any = run {
        invoke(p1 as U.m_2, (p2 as Number).toInt())
        D2.A_2.a
    }

    /**
     * For example, changed 2 with composerImpl.B() true returns early. changed 3 always calls
     * c4.b.
     */
    fun invoke(composer: U.m_2, changed: Int) {
        // Skip this group when nothing changed since the last composition
        if (changed and 3 == 2) {
            val composerImpl = composer as U.q_2
            if (composerImpl.B()) {
                composerImpl.O()
                return
            }
        }
        c4.b("Open", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
    }
}
