/*
 * Renders one media-grid cell for items[index], which must be a MediaItem. Its pick position comes
 * from matching its uri in picked, and selection sets the target of s to 0.9 when picked and 1
 * otherwise. The long-press handler, the tap handler and the scale block are stored and reused
 * until one of their input checks reports true. Inside an outer clickable box the code emits three
 * things in order. First, a thumbnail box holding the image from thumb when one is returned.
 * Second, a duration Badge for videos. Third, a marker box that shows the 1-based pick number when
 * selected.
 */
package com.zenrolia.studio.ui.picker

import A.t_2
import C.n_2
import C0.o_2
import R.P_2
import R.S_2
import R.c4
import S0.D_2
import T0.B_2
import android.content.Context
import com.zenrolia.studio.data.ComposeUtils
import com.zenrolia.studio.data.MediaItem
import com.zenrolia.studio.ui.Picked
import com.zenrolia.studio.ui.common.ComponentsKt
import com.zenrolia.studio.ui.common.Fmt
import kotlin.jvm.internal.Lambda
import n0.N

/** The media grid's item content: thumbnail, video duration badge and pick-order marker. */
class MediaGridItemContent(
    private val items: List<Any?>,
    private val picked: List<Any?>,
    private val ctx: Context,
    private val onLong: (MediaItem) -> Unit,
    private val onTap: (MediaItem) -> Unit,
) : Lambda<Unit>(4), Function4<n_2, Int, U.m_2, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        scope: n_2, index: Int,
        composer: U.m_2, changed: Int,
    ) {
        // Skip when neither the scope nor the index changed.
        var dirty = changed
        // This uses the same dirty-bit scheme as the blank-grid tile: the bits of 6 come from
        // q.f(scope) and the bits of 0x30 come from q.d(index).
        if ((changed and 6) == 0) {
            dirty = changed or (if ((composer as U.q_2).f(scope)) 4 else 2)
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if ((composer as U.q_2).d(index)) 32 else 16)
        }
        // Example: changed = 0x80 with both checks false gives 0x92, which equals 146, so q.B()
        // decides whether to skip. Any true check breaks the match.
        if ((dirty and 0x93) == 146) {
            if ((composer as U.q_2).B()) {
                composer.O()
                return
            }
        }
        val item = items[index] as MediaItem
        val q = composer as U.q_2
        q.U(-83365307)
        // Position of this item in the picked list, matched by uri; -1 when it isn't picked.
        val pickIndex = picked.indexOfFirst { (it as Picked).uri == item.uri }
        val selected = pickIndex >= 0
        // s is passed to the scale block below, and q.f(s) decides when that block is rebuilt.
        val s = u.h_2.b(if (selected) 0.9f else 1f, u.e_2.p(0f, 1500f, null, 5), "s", q, 3120, 20)
        val m = g0.n_2.a
        val square = androidx.compose.foundation.layout.a_2.d(m, 1f, false)
        q.U(1659887142)
        // All three checks run because or does not short-circuit. ctx goes through q.h, while the
        // lambda and item go through q.f.
        val longInvalid = q.h(ctx) or q.f(onLong) or q.f(item)
        var longClick: Any? = q.K()
        val empty = U.l_2.a
        // A new MediaItemLongClick is stored only when a check is true or the slot holds U.l_2.a.
        // Otherwise the stored one is reused with the item it captured earlier.
        if (longInvalid || longClick === empty) {
            longClick = MediaItemLongClick(ctx, onLong, item)
            q.e0(longClick)
        }
        val onLongClick = longClick as () -> Unit
        q.p(false)
        q.U(1659886226)
        // onTap and item decide whether the tap handler is rebuilt; ctx plays no part here.
        val tapInvalid = q.f(onTap) or q.f(item)
        var tapClick: Any? = q.K()
        if (tapInvalid || tapClick === empty) {
            tapClick = MediaItemTapAction(onTap, item)
            q.e0(tapClick)
        }
        val onClick = tapClick as () -> Unit
        q.p(false)
        // The long-press and tap handlers are attached to one modifier built on square.
        val clickable = androidx.compose.foundation.a_2.g(square, null, onLongClick, onClick, 47)

        // Outer box node.
        val topStart = g0.b_2.d
        val measurePolicy = t_2.e(topStart, false)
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
        if (q.O || q.K() != hash) {
            ComposeUtils.updateCompositeKeyHash(hash, q, hash, setHash)
        }
        val setModifier = E0.j.d
        U.d_2.Y(setModifier, q, modifier)
        val box = androidx.compose.foundation.layout.b_2.a
        // b may be null. In that case the image call below is skipped and the thumbnail box shows
        // only its surface colour.
        val b = PickerScreenKt.thumb(item.uri, 0, q, 0, 2)
        val fill = androidx.compose.foundation.layout.c_2.c
        q.U(-1579129)
        val scaleInvalid = q.f(s)
        var scaleBlock: Any? = q.K()
        // The block is rebuilt only when q.f(s) is true or the slot holds U.l_2.a. Otherwise the
        // stored block keeps its s.
        if (scaleInvalid || scaleBlock === empty) {
            scaleBlock = MediaItemScaleBlock(s)
            q.e0(scaleBlock)
        }
        val layerBlock = scaleBlock as (n0.A_2) -> Unit
        q.p(false)
        // The clip value is 12 when selected and 4 otherwise, and it wraps the fill modifier that
        // carries the scale block.
        val clipped = B_2.Q(
            androidx.compose.ui.graphics.a_2.a(fill, layerBlock),
            H.e_2.a(if (selected) 12f else 4f),
        )
        val theme = S_2.a
        val surface = (q.k(theme) as P_2).G
        val rectangle = N.a
        val thumbBackground = androidx.compose.foundation.a_2.b(clipped, surface, rectangle)

        // Thumbnail box node.
        val thumbPolicy = t_2.e(topStart, false)
        val thumbHash = q.P
        val thumbLocals = q.m()
        val thumbModifier = g0.a_2.d(q, thumbBackground)
        q.Y()
        if (q.O) {
            q.l(factory)
        } else {
            q.h0()
        }
        U.d_2.Y(setMeasurePolicy, q, thumbPolicy)
        U.d_2.Y(setLocals, q, thumbLocals)
        if (q.O || q.K() != thumbHash) {
            ComposeUtils.updateCompositeKeyHash(thumbHash, q, thumbHash, setHash)
        }
        U.d_2.Y(setModifier, q, thumbModifier)
        q.U(1697607483)
        if (b != null) {
            t.C_2.f(b, null, fill, o_2.a, q, 25008, 232)
        }
        q.p(false)
        q.p(true)
        // The badge and marker below are placed through box, the outer box's scope, after the
        // q.p(true) that follows the thumbnail node.
        q.U(-1569789)
        // Only video items get the badge, and its text is Fmt.dur of durationUs.
        if (item.isVideo) {
            ComponentsKt.Badge_eaDK9VM(
                Fmt.dur(item.durationUs),
                androidx.compose.foundation.layout.a_2.j(box.a(m, g0.b_2.l), 6f), 0L, 0L, q, 0, 12,
            )
        }
        q.p(false)
        // The marker uses the same 6 and g0.b_2.f as the blank tile's badge, with 26 where that
        // badge uses 24.
        val marker = androidx.compose.foundation.layout.c_2.m(
            androidx.compose.foundation.layout.a_2.j(box.a(m, g0.b_2.f), 6f), 26f,
        )
        val circle = H.e_2.a
        val markerClipped = B_2.Q(marker, circle)
        q.U(-1561836)
        // A selected marker takes theme colour a. An unselected one is built from 0.25 and
        // n0.t_2.b.
        val markerColor = if (selected) (q.k(theme) as P_2).a else n0.t_2.c(0.25f, n0.t_2.b)
        q.p(false)
        // The border width is 2 in both states. Its colour comes from n0.t_2.d with 0 when
        // selected and 0.9 otherwise.
        val markerBorder = t.C_2.h(
            androidx.compose.foundation.a_2.b(markerClipped, markerColor, rectangle), 2f,
            n0.t_2.c(if (selected) 0f else 0.9f, n0.t_2.d), circle,
        )

        // Pick-order marker box node.
        val markerPolicy = t_2.e(g0.b_2.h, false)
        val markerHash = q.P
        val markerLocals = q.m()
        val markerModifier = g0.a_2.d(q, markerBorder)
        q.Y()
        if (q.O) {
            q.l(factory)
        } else {
            q.h0()
        }
        U.d_2.Y(setMeasurePolicy, q, markerPolicy)
        U.d_2.Y(setLocals, q, markerLocals)
        if (q.O || q.K() != markerHash) {
            ComposeUtils.updateCompositeKeyHash(markerHash, q, markerHash, setHash)
        }
        U.d_2.Y(setModifier, q, markerModifier)
        q.U(1697627676)
        // Example: pickIndex 4 shows "5". An unselected marker stays empty.
        if (selected) {
            c4.b(
                (pickIndex + 1).toString(), null, (q.k(theme) as P_2).b, T0.n_2.e0(13), null, D_2.k_2, null, 0L,
                null, null, 0L, 0, false, 0, 0, null, null, q, 199680, 0, 131026,
            )
        }
        // This q.p(false) matches q.U(1697627676). The two q.p(true) calls then follow the marker
        // and outer box nodes, and the last q.p(false) matches the q.U(-83365307) opened before
        // pickIndex.
        q.p(false)
        q.p(true)
        q.p(true)
        q.p(false)
    }
}
