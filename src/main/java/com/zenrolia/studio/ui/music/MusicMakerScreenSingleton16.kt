/*
 * Singleton that passes the fixed text "Delete" to c4.b with constant arguments. Its generic
 * invoke discards the typed call's result and always returns D2.A_2.a.
 */
package com.zenrolia.studio.ui.music

import R.c4

internal object MusicMakerScreenSingleton16 : R2.f_2 {
    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?): Any = run {
        invoke(p1 as A.A0_2, p2 as U.m_2, (p3 as Number).toInt())
        D2.A_2.a
    }

    /**
     * The scope argument is unused. The call goes ahead unless changed has bit 4 set and bit 0
     * clear and composerImpl.B() returns true.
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
        c4.b("Delete", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
    }
}
