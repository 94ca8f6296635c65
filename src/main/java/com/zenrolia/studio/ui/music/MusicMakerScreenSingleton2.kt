/*
 * Singleton that passes a.a_2.z() to R.r0_2.a with null in the second slot, so no text accompanies
 * it.
 */
package com.zenrolia.studio.ui.music

import R2.e_2

internal object MusicMakerScreenSingleton2 : e_2 {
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
        // a.a_2.z() is evaluated on every call that is not skipped. The remaining values are
        // constants.
        R.r0_2.a(a.a_2.z(), null, null, 0L, composer, 48, 12)
    }
}
