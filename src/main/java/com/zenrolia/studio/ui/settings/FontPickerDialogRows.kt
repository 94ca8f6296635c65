/*
 * Builds the body of a font picker as a column holding one row per entry of sorted. Each row's
 * pick and star actions are FontRowClickLambda objects wrapped around onPick or onStar with that
 * font name. The star's content comes from FontPickerFavouriteIcon built from favs. The column and
 * every row go through the same emission sequence: Y(), then l or h0 depending on O, then d_2.Y
 * calls for layout policy and local map, the key-hash step, and d_2.Y for the modifier. Every U
 * call here is later matched by p(false) and every Y() by p(true). pickFont and starFont only
 * forward the name to the given callback.
 */
package com.zenrolia.studio.ui.settings

import A.B0
import A.x0_2
import A.z0_2
import R.c4
import U.a1_2
import U.o0_2
import android.content.Context
import com.zenrolia.studio.data.ComposerHelpers
import com.zenrolia.studio.data.Fonts
import g0.b_2
import g0.n_2
import t.g_2

internal class FontPickerDialogRows(
    private val sorted: List<String>,
    private val current: String,
    private val onPick: R2.c_2<String, D2.A_2>,
    private val ctx: Context,
    private val onStar: R2.c_2<String, D2.A_2>,
    private val favs: List<String>,
) : R2.e_2<U.m_2, Int, D2.A_2> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        composer: U.m_2,
        i: Int,
    ): D2.A_2 {
        // Returns early only when the masked bits equal 2 and B() is true, after calling O(); i =
        // 3 or i = 0 always goes on to build the list.
        if ((i and 3) == 2 && (composer as U.q_2).B()) {
            (composer as U.q_2).O()
            return D2.A_2.a
        }
        val modifier = n_2.a
        val scrollModifier = g_2.p(
            androidx.compose.foundation.layout.c_2.i(
                modifier,
                0f,
                460f,
                1
            ),
            g_2.n(composer)
        )
        val columnPolicy = A.B_2.a(A.m_2.c, b_2.p, composer, 0)
        val rawComposerImpl = composer as U.q_2
        // P is read here, before Y(), and this earlier value is what gets compared with K() and
        // passed on below.
        val currentCompositeKeyHash = rawComposerImpl.P
        val currentCompositionLocalMap: o0_2 = rawComposerImpl.m()
        val columnModifier = g0.a_2.d(composer, scrollModifier)
        val constructor = E0.j.b
        rawComposerImpl.Y()
        // O picks between l(constructor) and h0() before any d_2.Y call; each row repeats the same
        // branch.
        if (rawComposerImpl.O) {
            rawComposerImpl.l(constructor)
        } else {
            rawComposerImpl.h0()
        }
        U.d_2.Y(E0.j.f, composer, columnPolicy)
        U.d_2.Y(E0.j.e, composer, currentCompositionLocalMap)
        val setKeyHash = E0.j.g
        if (rawComposerImpl.O || rawComposerImpl.K() != currentCompositeKeyHash) {
            ComposerHelpers.updateCompositeKeyHash(currentCompositeKeyHash, rawComposerImpl, currentCompositeKeyHash, setKeyHash)
        }
        U.d_2.Y(E0.j.d, composer, columnModifier)
        rawComposerImpl.U(1252602760)
        // One row per font: its name set in that font, highlighted when selected, plus a favourite toggle.
        for (font in sorted) {
            val rowBase = androidx.compose.foundation.layout.c_2.i(
                androidx.compose.foundation.layout.c_2.e(
                    modifier,
                    1f
                ),
                48f,
                0f,
                2
            )
            // The same 12f shapes the clip below and is also the first number passed to a_2.n, so
            // changing it alters both.
            val cornerRadius = 12f
            val clipped = T0.B_2.Q(rowBase, H.e_2.a(cornerRadius))
            rawComposerImpl.U(1252607779)
            // Only an exact string match with current takes colour .c from the R.P_2 value. Every
            // other row, and every row when current matches no entry, gets n0.t_2.k. Duplicate
            // names in sorted would all be highlighted.
            val background = if (font == current) {
                val colors: a1_2 = R.S_2.a
                ((composer as U.q_2).k(colors) as R.P_2).c
            } else {
                n0.t_2.k
            }
            rawComposerImpl.p(false)
            val withBackground = androidx.compose.foundation.a_2.b(clipped, background, n0.N.a)
            rawComposerImpl.U(-224744964)
            // Unlike ||, or evaluates both sides, so f runs for onPick and for font on every row
            // even when the first already returns true. The lambda is rebuilt if either call
            // returns true or the read gives U.l_2.a.
            val pickChanged = rawComposerImpl.f(onPick) or rawComposerImpl.f(font)
            var pickLambda = rawComposerImpl.K()
            // Kept per row and reused for the star check further down the same row.
            val empty = U.l_2.a
            if (pickChanged || pickLambda == empty) {
                pickLambda = FontRowClickLambda(0, font, onPick)
                rawComposerImpl.e0(pickLambda)
            }
            val onClick = pickLambda as R2.a_2<D2.A_2>
            rawComposerImpl.p(false)
            val rowModifier = androidx.compose.foundation.layout.a_2.n(
                androidx.compose.foundation.a_2.f(withBackground, false, null, onClick, 7),
                cornerRadius,
                0f,
                0f,
                0f,
                14
            )
            val rowPolicy: z0_2 = x0_2.b(A.m_2.a, b_2.n, composer, 48)
            val rowKeyHash = rawComposerImpl.P
            val rowLocalMap: o0_2 = rawComposerImpl.m()
            val rowMaterialized = g0.a_2.d(composer, rowModifier)
            val rowConstructor = E0.j.b
            rawComposerImpl.Y()
            if (rawComposerImpl.O) {
                rawComposerImpl.l(rowConstructor)
            } else {
                rawComposerImpl.h0()
            }
            U.d_2.Y(E0.j.f, composer, rowPolicy)
            U.d_2.Y(E0.j.e, composer, rowLocalMap)
            val rowSetKeyHash = E0.j.g
            if (rawComposerImpl.O || rawComposerImpl.K() != rowKeyHash) {
                ComposerHelpers.updateCompositeKeyHash(rowKeyHash, rawComposerImpl, rowKeyHash, rowSetKeyHash)
            }
            U.d_2.Y(E0.j.d, composer, rowMaterialized)
            val rowScope = B0.a
            val fonts = Fonts
            // Label and family are both looked up by the same font name; within this method, ctx
            // is used only for family.
            val label = fonts.label(font)
            val family = fonts.family(ctx, font)
            val fontSize = T0.n_2.e0(20)
            // The text is the only child given rowScope.a(modifier, 1f, true); the star button
            // gets no such modifier.
            c4.b(label, rowScope.a(modifier, 1f, true), 0L, fontSize, null, null, family, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                    3072, 0, 130996)
            rawComposerImpl.U(120053243)
            // Same both-sides check as for picking, with onStar in place of onPick.
            // FontRowClickLambda gets 1 here and 0 for picking.
            val starChanged = rawComposerImpl.f(onStar) or rawComposerImpl.f(font)
            var starLambda = rawComposerImpl.K()
            if (starChanged || starLambda == empty) {
                starLambda = FontRowClickLambda(1, font, onStar)
                rawComposerImpl.e0(starLambda)
            }
            val onStarClick = starLambda as R2.a_2<D2.A_2>
            rawComposerImpl.p(false)
            // The star content wraps a new FontPickerFavouriteIcon(favs, font) for each row, so
            // its icon and tint follow whether this font is in favs.
            R.B0.f(
                onStarClick,
                null,
                false,
                null,
                null,
                c0.g_2.b(693691199, FontPickerFavouriteIcon(favs, font), composer),
                composer,
                196608,
                30
            )
            // This p(true) matches this row's Y() and runs on every iteration, including the last,
            // so the calls outside the loop stay matched.
            rawComposerImpl.p(true)
        }
        // p(false) matches U(1252602760) and p(true) matches the column's Y(). With an empty
        // sorted the loop is skipped and these two still run, leaving an empty column.
        rawComposerImpl.p(false)
        rawComposerImpl.p(true)
        return D2.A_2.a
    }

    companion object {
        fun pickFont(
            onPick: R2.c_2<String, D2.A_2>,
            font: String,
        ): D2.A_2 {
            // The name goes straight to onPick, whatever its value, and D2.A_2.a is returned.
            onPick.invoke(font)
            return D2.A_2.a
        }

        fun starFont(
            onStar: R2.c_2<String, D2.A_2>,
            font: String,
        ): D2.A_2 {
            onStar.invoke(font)
            return D2.A_2.a
        }
    }
}
