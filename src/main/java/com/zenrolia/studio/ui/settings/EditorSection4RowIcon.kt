/*
 * Picks the favourite button's vector, text and colour from fav alone, then draws them with one
 * r0_2.a call. When fav is true it uses f_2.o() with colour field a; otherwise it uses e_2.n()
 * with field s.
 */
package com.zenrolia.studio.ui.settings

import P.e_2
import P.f_2
import R.P_2
import R.S_2
import R.r0_2
import U.m_2
import U.q_2

internal class EditorSection4RowIcon(
    private val fav: Boolean,
) : (m_2?, Int) -> Unit {
    override fun invoke(
        composer: m_2?,
        changed: Int,
    ) {
        val composerImpl = composer as q_2
        // Nothing changed and skipping is allowed: jump to the end of the group
        if (changed and 3 == 2 && composerImpl.B()) {
            composerImpl.O()
            return
        }
        val vector = if (fav) {
            f_2.o()
        } else {
            e_2.n()
        }
        // The text names the action a click performs, which is the opposite of the current state,
        // so a favourited tool reads "Unfavourite".
        val str = if (fav) "Unfavourite" else "Favourite"
        val color: Long
        if (fav) {
            composerImpl.U(-1326732018)
            color = (composerImpl.k(S_2.a) as P_2).a
        } else {
            composerImpl.U(-1326730761)
            color = (composerImpl.k(S_2.a) as P_2).s
        }
        composerImpl.p(false)
        r0_2.a(vector, str, null, color, composerImpl, 0, 4)
    }
}
