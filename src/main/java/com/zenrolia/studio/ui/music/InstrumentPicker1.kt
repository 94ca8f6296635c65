/*
 * Lists instruments grouped by kind and calls onPick with the instrument whose card is clicked.
 * For every kind that passes the drumsOnly filter, the body writes a section label and opens a
 * column node. Inside it, one row node is opened per pair of instruments, and each row holds card
 * nodes with a badge, a spacer and a text column for label and blurb. The composer calls must stay
 * balanced: each q1.Y() is closed later by q1.p(true) and each q1.U(key) by q1.p(false), in nested
 * order, so moving or dropping one shifts every later node.
 */
package com.zenrolia.studio.ui.music

import A.B0
import A.D_2
import A.x0_2

import E0.h_2

import H.e_2

import R.c4
import R.k4
import R.l4

import U.a1_2

import com.zenrolia.studio.data.ComposerHelpers
import com.zenrolia.studio.music.Instrument
import com.zenrolia.studio.music.InstrumentKind
import com.zenrolia.studio.music.ModelKt
import com.zenrolia.studio.ui.common.ComponentsKt

import kotlin.jvm.functions.Function3

/**
 * Captures the kind filter and the pick callback; the picker body runs each time invoke is called
 * with a scope, a composer and a change mask.
 */
class InstrumentPicker1(
    private val drumsOnly: Boolean?,
    private val onPick: (Instrument) -> Unit,
) : Function3<A.E_2, U.m_2, Int, Unit> {
    override fun invoke(scope: A.E_2, composer: U.m_2, changed: Int) {
        // The body is skipped only when changed and 17 equals 16 and composer.B() is true: changed
        // = 16 gives 16 and may skip, while changed = 17 gives 17, so with bit 0 set the body
        // always runs.
        if ((changed and 17) == 16 && (composer as U.q_2).B()) {
            composer.O()
            return
        }
        // A null filter shows every kind; otherwise only drums or only the other kinds.
        InstrumentKind.entries.filter { drumsOnly == null || (it == InstrumentKind.Drums) == drumsOnly }.forEach { entryKind ->
            val modifier = g0.n_2.a
            ComponentsKt.SectionLabel(entryKind.label, androidx.compose.foundation.layout.a_2.n(modifier, 4f, 0f, 0f, 0f, 14), composer, 48, 0)
            // Instruments keep their enum order within each kind; a kind with no instruments still
            // gets its label, an empty column and the trailing gap.
            val instruments = Instrument.entries.filter { it.kind == entryKind }
            val padded = androidx.compose.foundation.layout.a_2.l(modifier, 16f, 0f, 2)
            val spacing = 10f
            val spaced = A.j(spacing)
            val start = g0.b_2.p
            val columnPolicy: D_2 = A.B_2.a(spaced, start, composer, 6)
            val q1 = composer as U.q_2
            val columnHash = q1.P
            val columnLocals = q1.m()
            val columnModifier = g0.a_2.d(composer, padded)
            val columnConstructor = E0.j.b
            // Opens the column node: it is created with q1.l(columnConstructor) when q1.O is true,
            // else q1.h0() is called, and then the policy, locals and modifier are applied through
            // U.d_2.Y.
            q1.Y()
            if (q1.O) {
                q1.l(columnConstructor)
            } else {
                q1.h0()
            }
            U.d_2.Y(E0.j.f, composer, columnPolicy)
            U.d_2.Y(E0.j.e, composer, columnLocals)
            val columnSetHash: h_2 = E0.j.g
            // The hash is written only when q1.O is true or the value from q1.K() differs from
            // columnHash, so an unchanged node keeps its stored hash.
            if (q1.O || q1.K() != columnHash) {
                ComposerHelpers.setKeyHash(columnHash, q1, columnHash, columnSetHash)
            }
            U.d_2.Y(E0.j.d, composer, columnModifier)
            q1.U(-207832850)
            // Instruments are laid out two per row.
            instruments.chunked(2).forEach { row ->
                val rowPolicy = x0_2.b(A.j(spacing), g0.b_2.m, composer, 6)
                val rowHash = q1.P
                val rowLocals = q1.m()
                val rowModifier = g0.a_2.d(composer, modifier)
                val rowConstructor = E0.j.b
                q1.Y()
                if (q1.O) {
                    q1.l(rowConstructor)
                } else {
                    q1.h0()
                }
                U.d_2.Y(E0.j.f, composer, rowPolicy)
                U.d_2.Y(E0.j.e, composer, rowLocals)
                val rowSetHash: h_2 = E0.j.g
                if (q1.O || q1.K() != rowHash) {
                    ComposerHelpers.setKeyHash(rowHash, q1, rowHash, rowSetHash)
                }
                U.d_2.Y(E0.j.d, composer, rowModifier)
                val rowScope = B0.a
                q1.U(-677575679)
                // Cards and the trailing filler both go through rowScope.a(modifier, 1.0f, true),
                // which is why a single card gets the same width as one card of a pair.
                row.forEach { instrument ->
                    val cardModifier = T0.B_2.Q(
                        androidx.compose.foundation.layout.c_2.i(rowScope.a(modifier, 1.0f, true), 72f, 0.0f, 2),
                        e_2.a(20),
                    )
                    val colors: a1_2 = R.S_2.a
                    val background = androidx.compose.foundation.a_2.b(cardModifier, (q1.k(colors) as R.P_2).G, n0.N.a)
                    q1.U(1328354664)
                    val pickChanged = q1.f(onPick) or q1.f(instrument)
                    var pickAction = q1.K()
                    // A new ChordOptionAction is built and stored with q1.e0 only when onPick or
                    // instrument changed, or the value from q1.K() is U.l_2.a; otherwise the
                    // stored action from an earlier pass is reused.
                    if (pickChanged || pickAction == U.l_2.a) {
                        pickAction = ChordOptionAction(onPick, 1, instrument)
                        q1.e0(pickAction)
                    }
                    // The cast relies on the value at this position always being a
                    // ChordOptionAction; any other stored value would throw ClassCastException
                    // here.
                    @Suppress("UNCHECKED_CAST")
                    val onClick = pickAction as () -> Unit
                    q1.p(false)
                    val clickable = androidx.compose.foundation.layout.a_2.j(
                        androidx.compose.foundation.a_2.f(background, false, null, onClick, 7),
                        12f,
                    )
                    val center = g0.b_2.n
                    val cardPolicy = x0_2.b(A.m_2.a, center, composer, 48)
                    val cardHash = q1.P
                    val cardLocals = q1.m()
                    val cardNodeModifier = g0.a_2.d(composer, clickable)
                    val cardConstructor = E0.j.b
                    q1.Y()
                    if (q1.O) {
                        q1.l(cardConstructor)
                    } else {
                        q1.h0()
                    }
                    val setPolicy: h_2 = E0.j.f
                    U.d_2.Y(setPolicy, composer, cardPolicy)
                    val setLocals: h_2 = E0.j.e
                    U.d_2.Y(setLocals, composer, cardLocals)
                    val setHash: h_2 = E0.j.g
                    if (q1.O || q1.K() != cardHash) {
                        ComposerHelpers.setKeyHash(cardHash, q1, cardHash, setHash)
                    }
                    val setModifier: h_2 = E0.j.d
                    U.d_2.Y(setModifier, composer, cardNodeModifier)
                    MusicUiKt.`InstrumentBadge-942rkJo`(instrument, ModelKt.defaultColor(instrument), 40f, false, composer, 384, 8)
                    A.e_2.b(composer, androidx.compose.foundation.layout.c_2.q(modifier, spacing))
                    val textPolicy: D_2 = A.B_2.a(A.m_2.c, start, composer, 0)
                    val textHash = q1.P
                    val textLocals = q1.m()
                    val textModifier = g0.a_2.d(composer, modifier)
                    // The text column reuses cardConstructor and the card's setter keys, since
                    // every node in this body uses E0.j.b and the same E0.j setters.
                    q1.Y()
                    if (q1.O) {
                        q1.l(cardConstructor)
                    } else {
                        q1.h0()
                    }
                    U.d_2.Y(setPolicy, composer, textPolicy)
                    U.d_2.Y(setLocals, composer, textLocals)
                    if (q1.O || q1.K() != textHash) {
                        ComposerHelpers.setKeyHash(textHash, q1, textHash, setHash)
                    }
                    U.d_2.Y(setModifier, composer, textModifier)
                    val title = instrument.label
                    val typography: a1_2 = l4.a
                    c4.b(title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null,
                        (q1.k(typography) as k4).i, composer, 0, 3120, 55294)
                    val blurb = instrument.blurb
                    val blurbStyle = (q1.k(typography) as k4).l
                    c4.b(blurb, null, (q1.k(colors) as R.P_2).s, 0L, null, null, null, 0L, null, null, 0L, 2, false, 2, 0,
                        null, blurbStyle, composer, 0, 3120, 55290)
                    // The first p(true) closes the text column and the second closes the card
                    // node, the reverse of the order they were opened in.
                    q1.p(true)
                    q1.p(true)
                }
                // Closes the card group opened before the row's cards; the optional filler then
                // gets its own group, closed just after it.
                q1.p(false)
                q1.U(-677542841)
                // A lone instrument keeps half the row width.
                if (row.size == 1) {
                    // For 5 instruments, chunked(2) gives rows of 2, 2 and 1, so only the third
                    // row gets this filler.
                    A.e_2.b(composer, rowScope.a(modifier, 1.0f, true))
                }
                q1.p(false)
                q1.p(true)
            }
            // Closes the group opened before the rows, then the column node, before the gap that
            // follows each kind, including the last.
            q1.p(false)
            q1.p(true)
            MusicUiKt.SheetGap(composer, 0)
        }
    }

    companion object {

        @JvmStatic
        fun pickInstrument(sheetDelegate: (Instrument) -> Unit, instrument: Instrument): Unit {
            sheetDelegate.invoke(instrument)
            return Unit
        }
    }
}
