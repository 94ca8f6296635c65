/*
 * Draws a prompt for an empty caption, then the field content given as inner, both inside one
 * layout node built from t_2.e. invoke notes whether inner changed, opens the node, draws the
 * prompt only when needed, calls inner, and closes the node with impl.p(true).
 */
package com.zenrolia.studio.ui.captions

import A.t_2
import R.P_2
import R.c4
import R.k4
import R.l4
import U.m_2
import U.q_2
import com.zenrolia.studio.data.Caption
import com.zenrolia.studio.data.ComposeSupport
import g0.a_2
import g0.b_2
import g0.n_2

internal class CaptionTextPlaceholder(
    private val caption: Caption, private val cs: P_2,
) : Function3<(m_2, Int) -> Unit, m_2, Int, Unit> {
    override fun invoke(inner: (m_2, Int) -> Unit, composer: m_2, changed: Int) {
        var dirty = changed
        // When changed has no bits under 6, impl.h(inner) fills them: 4 when it returns true, 2
        // otherwise.
        if ((dirty and 6) == 0) {
            dirty = dirty or (if ((composer as q_2).h(inner)) 4 else 2)
        }
        if ((dirty and 0x13) == 18) {
            val impl = composer as q_2
            if (impl.B()) {
                impl.O()
                return
            }
        }
        val modifier = n_2.a
        val measurePolicy = t_2.e(b_2.d, false)
        val impl = composer as q_2
        val keyHash = impl.P
        val locals = impl.m()
        val materialized = a_2.d(composer, modifier)
        val factory = E0.j.b
        impl.Y()
        if (impl.O) {
            impl.l(factory)
        } else {
            impl.h0()
        }
        U.d_2.Y(E0.j.f, composer, measurePolicy)
        U.d_2.Y(E0.j.e, composer, locals)
        val setKeyHash = E0.j.g
        if (impl.O || impl.K() != keyHash) {
            ComposeSupport.setCompositeKeyHash(keyHash, impl, keyHash, setKeyHash)
        }
        U.d_2.Y(E0.j.d, composer, materialized)
        impl.U(-1993567193)
        // A caption made only of spaces has a non-zero length, so it shows no prompt.
        if (caption.text.length == 0) {
            val typography =
                l4.a
            c4.b(
                "Type what's said…", null, n0.t_2.c(0.7f, cs.s),
                0L,
                null,
                null,
                null, 0L, null,
                null,
                0L, 0,
                false, 0, 0, null,
                (impl.k(typography) as k4).j,
                composer, 6, 0, 65530
            )
        }
        impl.p(false)
        // inner always runs, with dirty and 0xe as its bits, so the field is drawn whether or not
        // the prompt is.
        inner(composer, dirty and 0xe)
        impl.p(true)
    }
}
