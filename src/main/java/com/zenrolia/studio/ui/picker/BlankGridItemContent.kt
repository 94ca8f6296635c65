/*
 * Renders one tile of the blank-background grid for items[index], which must be a Picked. It finds
 * the item's place in picked by uri, builds a brush, a border whose width and theme colour depend
 * on that place, and a click handler that sends the item to onTap. It then emits a box node.
 * Inside the box it adds a "Transparent" label for transparent items and, for picked ones, a badge
 * node showing the 1-based pick order.
 */
package com.zenrolia.studio.ui.picker

import C.n_2
import R.P_2
import R.S_2
import R.c4
import R.k4
import R.l4
import S0.D_2
import T0.B_2
import com.zenrolia.studio.data.ComposeUtils
import com.zenrolia.studio.ui.Picked
import kotlin.jvm.internal.Lambda
import n0.E_2
import n0.L_2
import n0.N
import n0.t_2

/** The blank-background grid's item content: one tile per [Picked], bordered and numbered while it is picked. */
class BlankGridItemContent(
    private val items: List<Any?>,
    private val picked: List<Any?>,
    private val onTap: (Picked) -> Unit,
) : Lambda<Unit>(4), Function4<n_2, Int, U.m_2, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        scope: n_2, index: Int,
        composer: U.m_2, changed: Int,
    ) {
        // Skip when neither the scope nor the index changed.
        var dirty = changed
        // The scope is checked here only when the caller left both bits of 6 clear. q.f(scope)
        // then adds 4 when true and 2 when false.
        if ((changed and 6) == 0) {
            dirty = changed or (if ((composer as U.q_2).f(scope)) 4 else 2)
        }
        // The index follows the same scheme in bits 0x30: q.d(index) adds 32 when true and 16 when
        // false.
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if ((composer as U.q_2).d(index)) 32 else 16)
        }
        // 0x93 keeps bits 0x80, 0x10, 0x02 and 0x01, and 146 is 0x92. Example: with changed = 0x80
        // and both checks false, dirty becomes 0x92, so the skip path is tried. Had q.d(index)
        // been true, dirty would be 0xA2, which masks to 0x82, and the tile renders. Even on a
        // match, rendering goes on unless q.B() is true.
        if ((dirty and 0x93) == 146) {
            if ((composer as U.q_2).B()) {
                composer.O()
                return
            }
        }
        val item = items[index] as Picked
        val q = composer as U.q_2
        q.U(735995263)
        // Position of this tile in the picked list, matched by uri; -1 when it isn't picked.
        val pickIndex = picked.indexOfFirst { (it as Picked).uri == item.uri }
        val m = g0.n_2.a
        val clipped = B_2.Q(androidx.compose.foundation.layout.a_2.d(m, 0.5625f, false), H.e_2.a(16f))
        // Branch order matters: transparent wins even when color2 is set. The last branch repeats
        // color for both stops.
        val brush = when {
            item.transparent ->
                E_2(listOf(t_2(N.d(0xFF888888)), t_2(N.d(0xFFCCCCCC))), 0L, 9187343241974906880L, 0)
            item.color2 != null -> L_2.e(listOf(t_2(N.c(item.color)), t_2(N.c(item.color2!!))))
            else -> E_2(listOf(t_2(N.c(item.color)), t_2(N.c(item.color))), 0L, 9187343241974906880L, 0)
        }
        val background = androidx.compose.foundation.a_2.a(clipped, brush)
        // The width here and the theme colour below both switch on the same pickIndex >= 0 test.
        val borderWidth = if (pickIndex >= 0) 3f else 1f
        val borderColor: Long
        // Each branch opens its own q.U key, and the single q.p(false) after the if serves both.
        if (pickIndex >= 0) {
            q.U(1547777885)
            borderColor = (q.k(S_2.a) as P_2).a
        } else {
            q.U(1547779140)
            borderColor = (q.k(S_2.a) as P_2).B
        }
        q.p(false)
        val bordered = t.C_2.h(background, borderWidth, borderColor, H.e_2.a(16f))
        q.U(1547781506)
        // Kotlin's Boolean or does not short-circuit, so both checks always run, in this order.
        // The handler is rebuilt when either check is true or q.K() returns U.l_2.a. Otherwise the
        // stored lambda is reused, still holding the item it captured.
        val invalid = q.f(onTap) or q.f(item)
        var onClick: Any? = q.K()
        if (invalid || onClick === U.l_2.a) {
            onClick = { onTap(item) }
            q.e0(onClick)
        }
        val click = onClick as () -> Unit
        q.p(false)
        val clickable = androidx.compose.foundation.a_2.f(bordered, false, null, click, 7)

        // Tile box node.
        val center = g0.b_2.h
        val measurePolicy = A.t_2.e(center, false)
        val hash = q.P
        val locals = q.m()
        val modifier = g0.a_2.d(q, clickable)
        val factory = E0.j.b
        q.Y()
        if (q.O) {
            q.l(factory)
        } else {
            q.h0()
        }
        val setMeasurePolicy = E0.j.f
        U.d_2.Y(setMeasurePolicy, q, measurePolicy)
        val setLocals = E0.j.e
        U.d_2.Y(setLocals, q, locals)
        val setHash = E0.j.g
        // The hash goes to updateCompositeKeyHash only when q.O is true or q.K() differs from it.
        if (q.O || q.K() != hash) {
            ComposeUtils.updateCompositeKeyHash(hash, q, hash, setHash)
        }
        val setModifier = E0.j.d
        U.d_2.Y(setModifier, q, modifier)
        val box = androidx.compose.foundation.layout.b_2.a
        q.U(1429513022)
        // The label is added for every transparent item, picked or not.
        if (item.transparent) {
            c4.b(
                "Transparent", null, t_2.d, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                (q.k(l4.a) as k4).n, q, 390, 0, 65530,
            )
        }
        q.p(false)
        q.U(1429517151)
        // Example: pickIndex 0 shows badge text "1", and pickIndex 2 shows "3".
        if (pickIndex >= 0) {
            // Pick-order badge node.
            val badge = B_2.Q(
                androidx.compose.foundation.layout.c_2.m(
                    androidx.compose.foundation.layout.a_2.j(box.a(m, g0.b_2.f), 6f), 24f,
                ),
                H.e_2.a,
            )
            val theme = S_2.a
            val badgeBackground = androidx.compose.foundation.a_2.b(badge, (q.k(theme) as P_2).a, N.a)
            // The badge node reuses factory and the setMeasurePolicy, setLocals, setHash and
            // setModifier values fetched for the tile box.
            val badgePolicy = A.t_2.e(center, false)
            val badgeHash = q.P
            val badgeLocals = q.m()
            val badgeModifier = g0.a_2.d(q, badgeBackground)
            q.Y()
            if (q.O) {
                q.l(factory)
            } else {
                q.h0()
            }
            U.d_2.Y(setMeasurePolicy, q, badgePolicy)
            U.d_2.Y(setLocals, q, badgeLocals)
            if (q.O || q.K() != badgeHash) {
                ComposeUtils.updateCompositeKeyHash(badgeHash, q, badgeHash, setHash)
            }
            U.d_2.Y(setModifier, q, badgeModifier)
            c4.b(
                (pickIndex + 1).toString(), null, (q.k(theme) as P_2).b, T0.n_2.e0(12), null, D_2.k_2, null, 0L,
                null, null, 0L, 0, false, 0, 0, null, null, q, 199680, 0, 131026,
            )
            q.p(true)
        }
        // This call is reached on every pass that was not skipped, whether or not a badge was
        // added.
        A.P_2.n(q, false, true, false)
    }
}
