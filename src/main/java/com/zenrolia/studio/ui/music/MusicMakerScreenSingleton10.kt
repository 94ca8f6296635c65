/*
 * Singleton that passes the fixed text "Cancel" to c4.b. Every other argument is a constant null,
 * zero or false, so the output never depends on input data.
 */
package com.zenrolia.studio.ui.music

import R.c4

internal object MusicMakerScreenSingleton10 : R2.f_2 {
    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?): Any = run {
        invoke(p1 as A.A0_2, p2 as U.m_2, (p3 as Number).toInt())
        D2.A_2.a
    }

    /**
     * Masking with 0x11 gives 16 only when bit 4 is set and bit 0 is clear. For example, 0x10 may
     * skip, while 0x11 or 0 always reaches c4.b.
     */
    fun invoke(buttonScope: A.A0_2, composer: U.m_2, changed: Int) {
        // Skip this group when nothing changed since the last composition
        if (changed and 0x11 == 16) {
            val composerImpl = composer as U.q_2
            if (composerImpl.B()) {
                composerImpl.O()
                return
            }
        }
        c4.b("Cancel", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
    }
}
