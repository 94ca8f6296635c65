/*
 * Passes the image from b_2.d(), the label "Delete line" and the colour cs.s to r0_2.a. Drawing is
 * skipped through impl.O() under the changed check.
 */
package com.zenrolia.studio.ui.captions

import P.b_2
import R.P_2
import R.r0_2
import U.m_2
import U.q_2

internal class CaptionDeleteIcon(
    private val cs: P_2,
) : (m_2, Int) -> Unit {
    override fun invoke(composer: m_2, changed: Int) {
        if ((changed and 3) == 2) {
            val impl = composer as q_2
            if (impl.B()) {
                impl.O()
                return
            }
        }
        r0_2.a(b_2.d(), "Delete line", null,
            cs.s, composer, 48, 4)
    }
}
