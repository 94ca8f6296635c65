/*
 * Draws one font's favourite marker through r0_2.a with the description "Favourite". Both the icon
 * and its tint are chosen by whether id appears in favs.
 */
package com.zenrolia.studio.ui.settings

import R.r0_2
import s0.f_2

internal class FontPickerFavouriteIcon(
    private val favs: List<String>,
    private val id: String,
) : R2.e_2<U.m_2, Int, D2.A_2> {
    override fun invoke(
        composer: U.m_2,
        i: Int,
    ): D2.A_2 {
        if ((i and 3) != 2 || !(composer as U.q_2).B()) {
            // Membership is tested three times, for the icon, the U key and the tint, each time
            // with the same id and favs.
            val icon: f_2 = if (id in favs) {
                P.f_2.o()
            } else {
                P.e_2.n()
            }
            val composer2 = composer as U.q_2
            composer2.U(if (id in favs) 1762032339 else 1762033596)
            val tint = if (id in favs) (composer2.k(R.S_2.a) as R.P_2).a else (composer2.k(R.S_2.a) as R.P_2).s
            composer2.p(false)
            r0_2.a(icon, "Favourite", null, tint, composer2, 48, 4)
        } else {
            (composer as U.q_2).O()
        }
        return D2.A_2.a
    }
}
