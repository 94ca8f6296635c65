/*
 * Singleton that passes the fixed text "Cancel" to c4.b. All other arguments are constant null,
 * zero or false values.
 */
package com.zenrolia.studio.ui.music

import R.c4

internal object MusicMakerScreenSingleton17 : R2.f_2 {
    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?): Any = run {
        invoke(p1 as A.A0_2, p2 as U.m_2, (p3 as Number).toInt())
        D2.A_2.a
    }

    fun invoke(buttonScope: A.A0_2, composer: U.m_2, changed: Int) {
        // Skip this group when nothing changed since the last composition
        if (changed and 0x11 == 16) {
            // composer must be a U.q_2 whenever the mask matches, or this cast throws
            // ClassCastException.
            val composerImpl = composer as U.q_2
            if (composerImpl.B()) {
                composerImpl.O()
                return
            }
        }
        c4.b("Cancel", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
    }
}
