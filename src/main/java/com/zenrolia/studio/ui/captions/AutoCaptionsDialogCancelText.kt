/*
 * Picks the dismiss button's label from the shared running holder: Cancel while
 * autoCaptionsDialogRunning returns non-null, and Close otherwise.
 */
package com.zenrolia.studio.ui.captions

import A.A0_2
import R.c4
import U.e0_2
import U.m_2
import U.q_2
import c3.X_2

internal class AutoCaptionsDialogCancelText(
    private val running: e0_2<X_2?>,
) : (A0_2, m_2, Int) -> Unit {
    override fun invoke(buttonScope: A0_2, composer: m_2, changed: Int) {
        // buttonScope is never read. When changed and 0x11 equals 16 and impl.B() is true, drawing
        // is skipped.
        if ((changed and 0x11) == 16) {
            val impl = composer as q_2
            if (impl.B()) {
                impl.O()
                return
            }
        }
        c4.b(
            (if (autoCaptionsDialogRunning(running) != null) "Cancel" else "Close"),
            null, 0L,
            0L,
            null,
            null,
            null, 0L, null,
            null,
            0L, 0,
            false, 0, 0, null,
            null, composer, 0, 0, 131070
        )
    }
}
