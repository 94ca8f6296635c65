/*
 * Singleton that passes P.a_2.f() to R.r0_2.a with null in the second slot.
 */
package com.zenrolia.studio.ui.music

import R2.e_2

internal object MusicMakerScreenSingleton6 : e_2 {
    override operator fun invoke(p1: Any?, p2: Any?): Any = run {
        invoke(p1 as U.m_2, (p2 as Number).toInt())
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
        // P.a_2.f() is evaluated again on each call that is not skipped.
        R.r0_2.a(P.a_2.f(), null, null, 0L, composer, 48, 12)
    }
}
