/*
 * Singleton that passes P.c_2.k() to R.r0_2.a with null in the second slot.
 */
package com.zenrolia.studio.ui.music

import R2.e_2

internal object MusicMakerScreenSingleton4 : e_2 {
    override operator fun invoke(p1: Any?, p2: Any?): Any = run {
        invoke(p1 as U.m_2, (p2 as Number).toInt())
        D2.A_2.a
    }

    /**
     * Only the low two bits of changed decide whether skipping is even tried. For example, 6 can
     * skip, but 1 cannot.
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
        R.r0_2.a(P.c_2.k(), null, null, 0L, composer, 48, 12)
    }
}
