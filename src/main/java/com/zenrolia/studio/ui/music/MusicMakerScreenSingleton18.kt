/*
 * Singleton that passes one fixed sentence to c4.b. The sentence says a song is removed from the
 * phone but stays in any video project it was added to.
 */
package com.zenrolia.studio.ui.music

import R.c4
import R2.e_2

internal object MusicMakerScreenSingleton18 : e_2 {
    override operator fun invoke(p1: Any?, p2: Any?): Any = run {
        invoke(p1 as U.m_2, (p2 as Number).toInt())
        D2.A_2.a
    }

    /**
     * There are no data parameters. The call is skipped only when changed and 3 equals 2 and
     * composerImpl.B() is true.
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
        c4.b(
                "The song is removed from this phone. Music you already added to a video stays in that project.",
                null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070
          )
    }
}
