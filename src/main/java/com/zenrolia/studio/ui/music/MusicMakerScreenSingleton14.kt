/*
 * Singleton that hands a fixed title and hint to ComponentsKt.EmptyState. The hint tells the user
 * to pick a style, and to long-press a song to rename, copy or delete it.
 */
package com.zenrolia.studio.ui.music

import com.zenrolia.studio.ui.common.ComponentsKt

internal object MusicMakerScreenSingleton14 : R2.f_2 {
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
        ComponentsKt.EmptyState(
              "No songs yet",
              "Pick a style above to start. Long-press a song later to rename, copy or delete it.",
              null, null, composer, 54, 12
          )
    }
}
