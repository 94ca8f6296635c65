/*
 * Singleton that passes d_2.l() and the fixed text "Music settings" to R.r0_2.a, unless the skip
 * check below returns first. The untyped invoke casts its two arguments and forwards them to the
 * typed overload.
 */
package com.zenrolia.studio.ui.music

import P.d_2
import R2.e_2

internal object MusicMakerScreenSingleton1 : e_2 {
    override operator fun invoke(p1: Any?, p2: Any?): Any = run {
        invoke(p1 as U.m_2, (p2 as Number).toInt())
        D2.A_2.a
    }

    /**
     * The skip test reads only the low two bits of changed. For example, changed 2 or 6 can skip,
     * while 0, 1 or 3 always make the call.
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
        R.r0_2.a(d_2.l(), "Music settings", null, 0L, composer, 48, 12)
    }
}
