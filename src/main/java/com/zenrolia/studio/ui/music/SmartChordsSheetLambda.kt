package com.zenrolia.studio.ui.music

import A.B0
import A.x0_2
import H.e_2
import R.c4
import R.k4
import R.l4
import U.b0_2
import com.zenrolia.studio.data.ComposeHelpers
import com.zenrolia.studio.music.Song
import com.zenrolia.studio.music.Theory
import com.zenrolia.studio.ui.common.ChipRow
import com.zenrolia.studio.ui.common.PillButton
import com.zenrolia.studio.ui.common.SectionLabel
import com.zenrolia.studio.ui.common.SwitchRow
import com.zenrolia.studio.ui.common.ValueSlider

internal class SmartChordsSheetLambda(
    private val song: Song,
    private val cs: R.P_2,
    private val progDelegate: U.e0_2,
    private val patternDelegate: U.e0_2,
    private val perDelegate: b0_2,
    private val octaveDelegate: b0_2,
    private val velDelegate: U.a0_2,
    private val keepDelegate: U.e0_2,
    private val session: MusicMakerSession,
    private val trackId: String,
    private val onDismiss: Function0<Unit>
) : Function3<A.E_2, U.m_2, Int, Unit> {
    override fun invoke(MusicSheet: A.E_2, composer: U.m_2, changed: Int) {
        if ((changed and 0x11) == 16) {
            val skipping = composer as U.q_2
            if (skipping.B()) {
                skipping.O()
                return
            }
        }
        val intro = "Pick a progression and a playing style \u2014 Nimbus writes the part in " +
            "${Theory.keyLabel(song.key, song.scale)}."
        val composerImpl = composer as U.q_2
        val introStyle = (composerImpl.k(l4.a) as k4).k_2
        val modifier = g0.n_2.a
        c4.b(
            intro, androidx.compose.foundation.layout.a_2.l(modifier, 20f, 0f, 2), cs.s, 0L, null, null, null, 0L,
            null, null, 0L, 0, false, 0, 0, null, introStyle, composer, 48, 0, 65528
        )
        SectionLabel("Progression", null, composer, 6, 2)
        val horizontalPadding = 16f
        val gridModifier = androidx.compose.foundation.layout.a_2.l(modifier, horizontalPadding, 0f, 2)
        val spacing = 10f
        val start = g0.b_2.p
        // Column holding the progression rows
        val gridPolicy = A.B_2.a(A.j(spacing), start, composer, 6)
        val gridHash = composerImpl.P
        val gridLocals = composerImpl.m()
        val gridMaterialized = g0.a_2.d(composer, gridModifier)
        composerImpl.Y()
        if (composerImpl.O) {
            composerImpl.l(E0.j.b)
        } else {
            composerImpl.h0()
        }
        U.d_2.Y(E0.j.f, composer, gridPolicy)
        U.d_2.Y(E0.j.e, composer, gridLocals)
        if (composerImpl.O || composerImpl.K() != gridHash) {
            ComposeHelpers.setCompositeKeyHash(gridHash, composerImpl, gridHash, E0.j.g)
        }
        U.d_2.Y(E0.j.d, composer, gridMaterialized)
        composerImpl.U(295960184)
        val empty = U.l_2.a
        val rowScope = B0.a
        val centerVertically = g0.b_2.m
        // Two progressions per row
        for (row in Theory.progressions.chunked(2)) {
            val rowPolicy = x0_2.b(A.j(spacing), centerVertically, composer, 6)
            val rowHash = composerImpl.P
            val rowLocals = composerImpl.m()
            val rowMaterialized = g0.a_2.d(composer, modifier)
            composerImpl.Y()
            if (composerImpl.O) {
                composerImpl.l(E0.j.b)
            } else {
                composerImpl.h0()
            }
            U.d_2.Y(E0.j.f, composer, rowPolicy)
            U.d_2.Y(E0.j.e, composer, rowLocals)
            if (composerImpl.O || composerImpl.K() != rowHash) {
                ComposeHelpers.setCompositeKeyHash(rowHash, composerImpl, rowHash, E0.j.g)
            }
            U.d_2.Y(E0.j.d, composer, rowMaterialized)
            composerImpl.U(1580034719)
            for (progression in row) {
                val selected = progression == `SmartChordsSheet$lambda$13`(progDelegate)
                val cellModifier = androidx.compose.foundation.layout.c_2.i(rowScope.a(modifier, 1f, true), 64f, 0f, 2)
                val cornerRadius = 18f
                val clipped = T0.B_2.Q(cellModifier, e_2.a(cornerRadius))
                val background = if (selected) cs.c else cs.G
                val withBackground = androidx.compose.foundation.a_2.b(clipped, background, n0.N.a)
                val borderWidth = if (selected) 2f else 0f
                val borderColor = if (selected) cs.a else n0.t_2.k
                val bordered = t.C_2.h(withBackground, borderWidth, borderColor, e_2.a(cornerRadius))
                composerImpl.U(1519904686)
                val progressionChanged = composerImpl.h(progression)
                var selectAction = composerImpl.K()
                if (progressionChanged || selectAction === empty) {
                    selectAction = { `SmartChordsSheet$lambda$14`(progDelegate, progression) }
                    composerImpl.e0(selectAction)
                }
                val onSelect = selectAction as () -> Unit
                composerImpl.p(false)
                val cellContent = androidx.compose.foundation.layout.a_2.j(
                    androidx.compose.foundation.a_2.f(bordered, false, null, onSelect, 7), 12f
                )
                val cellPolicy = A.B_2.a(A.m_2.c, start, composer, 0)
                val cellHash = composerImpl.P
                val cellLocals = composerImpl.m()
                val cellMaterialized = g0.a_2.d(composer, cellContent)
                composerImpl.Y()
                if (composerImpl.O) {
                    composerImpl.l(E0.j.b)
                } else {
                    composerImpl.h0()
                }
                U.d_2.Y(E0.j.f, composer, cellPolicy)
                U.d_2.Y(E0.j.e, composer, cellLocals)
                if (composerImpl.O || composerImpl.K() != cellHash) {
                    ComposeHelpers.setCompositeKeyHash(cellHash, composerImpl, cellHash, E0.j.g)
                }
                U.d_2.Y(E0.j.d, composer, cellMaterialized)
                val label = progression.label
                val typography = composerImpl.k(l4.a) as k4
                val labelStyle = typography.i
                val labelWeight = S0.D_2.j
                val labelColor = if (selected) cs.d else cs.q
                c4.b(
                    label, null, labelColor, 0L, null, labelWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    labelStyle, composer, 196608, 0, 65498
                )
                val chords = Theory.progressionLabel(progression, song.scale)
                val chordsStyle = (composerImpl.k(l4.a) as k4).l
                val chordsColor = if (selected) cs.d else cs.s
                c4.b(
                    chords, null, chordsColor, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null,
                    chordsStyle, composer, 0, 3120, 55290
                )
                composerImpl.p(true)
            }
            composerImpl.p(false)
            composerImpl.U(1580066065)
            // A lone progression keeps half the row width
            if (row.size == 1) {
                A.e_2.b(composer, rowScope.a(modifier, 1f, true))
            }
            composerImpl.p(false)
            composerImpl.p(true)
        }
        composerImpl.p(false)
        composerImpl.p(true)
        SectionLabel("Style", null, composer, 6, 2)
        val patterns = Theory.Pattern.entries
        val pattern = `SmartChordsSheet$lambda$16`(patternDelegate)
        composerImpl.U(1106903442)
        var patternLabel = composerImpl.K()
        if (patternLabel === empty) {
            patternLabel = { it: Theory.Pattern -> it.label }
            composerImpl.e0(patternLabel)
        }
        val patternLabelOf = patternLabel as (Theory.Pattern) -> String
        composerImpl.p(false)
        composerImpl.U(1106903894)
        var patternSelect = composerImpl.K()
        if (patternSelect === empty) {
            patternSelect = { it: Theory.Pattern -> `SmartChordsSheet$lambda$17`(patternDelegate, it) }
            composerImpl.e0(patternSelect)
        }
        val onPattern = patternSelect as (Theory.Pattern) -> Unit
        composerImpl.p(false)
        ChipRow(patterns, pattern, patternLabelOf, onPattern, null, null, composer, 3456, 48)
        SectionLabel("Each chord lasts", null, composer, 6, 2)
        val lengths = listOf(8, 16, 32)
        val per = `SmartChordsSheet$lambda$19`(perDelegate)
        composerImpl.U(1106907114)
        var lengthLabel = composerImpl.K()
        if (lengthLabel === empty) {
            lengthLabel = { it: Int ->
                when (it) {
                    8 -> "Half a bar"
                    16 -> "1 bar"
                    else -> "2 bars"
                }
            }
            composerImpl.e0(lengthLabel)
        }
        val lengthLabelOf = lengthLabel as (Int) -> String
        composerImpl.p(false)
        composerImpl.U(1106909298)
        var lengthSelect = composerImpl.K()
        if (lengthSelect === empty) {
            lengthSelect = { it: Int -> `SmartChordsSheet$lambda$20`(perDelegate, it) }
            composerImpl.e0(lengthSelect)
        }
        val onLength = lengthSelect as (Int) -> Unit
        composerImpl.p(false)
        ChipRow(lengths, per, lengthLabelOf, onLength, null, null, composer, 3462, 48)
        val octaveText = `SmartChordsSheet$lambda$22`(octaveDelegate).toString()
        composerImpl.U(1106910960)
        var octaveDown = composerImpl.K()
        if (octaveDown === empty) {
            octaveDown = {
                val lower = `SmartChordsSheet$lambda$22`(octaveDelegate) - 1
                `SmartChordsSheet$lambda$23`(octaveDelegate, if (lower >= 1) lower else 1)
            }
            composerImpl.e0(octaveDown)
        }
        val onOctaveDown = octaveDown as () -> Unit
        composerImpl.p(false)
        composerImpl.U(1106912367)
        var octaveUp = composerImpl.K()
        if (octaveUp === empty) {
            octaveUp = {
                val higher = `SmartChordsSheet$lambda$22`(octaveDelegate) + 1
                `SmartChordsSheet$lambda$23`(octaveDelegate, if (higher > 6) 6 else higher)
            }
            composerImpl.e0(octaveUp)
        }
        val onOctaveUp = octaveUp as () -> Unit
        composerImpl.p(false)
        Stepper("Octave", octaveText, onOctaveDown, onOctaveUp, null, composer, 3462, 16)
        val strength = `SmartChordsSheet$lambda$28`(velDelegate)
        composerImpl.U(1106914898)
        var strengthChange = composerImpl.K()
        if (strengthChange === empty) {
            strengthChange = { it: Float -> `SmartChordsSheet$lambda$29`(velDelegate, it) }
            composerImpl.e0(strengthChange)
        }
        val onStrength = strengthChange as (Float) -> Unit
        composerImpl.p(false)
        ValueSlider("Strength", strength, onStrength, null, 0.3f..1f, 0.75f, null, 0, null, composer, 196998, 456)
        val keep = `SmartChordsSheet$lambda$25`(keepDelegate)
        composerImpl.U(1106918259)
        var keepChange = composerImpl.K()
        if (keepChange === empty) {
            keepChange = { it: Boolean -> `SmartChordsSheet$lambda$26`(keepDelegate, it) }
            composerImpl.e0(keepChange)
        }
        val onKeep = keepChange as (Boolean) -> Unit
        composerImpl.p(false)
        SwitchRow("Keep the notes already there", keep, onKeep, null, null, composer, 390, 24)
        SheetGap(composer, 0)
        val buttonsModifier = androidx.compose.foundation.layout.a_2.l(
            androidx.compose.foundation.layout.c_2.e(modifier, 1f), horizontalPadding, 0f, 2
        )
        val buttonsPolicy = x0_2.b(A.j(spacing), centerVertically, composer, 6)
        val buttonsHash = composerImpl.P
        val buttonsLocals = composerImpl.m()
        val buttonsMaterialized = g0.a_2.d(composer, buttonsModifier)
        composerImpl.Y()
        if (composerImpl.O) {
            composerImpl.l(E0.j.b)
        } else {
            composerImpl.h0()
        }
        U.d_2.Y(E0.j.f, composer, buttonsPolicy)
        U.d_2.Y(E0.j.e, composer, buttonsLocals)
        if (composerImpl.O || composerImpl.K() != buttonsHash) {
            ComposeHelpers.setCompositeKeyHash(buttonsHash, composerImpl, buttonsHash, E0.j.g)
        }
        U.d_2.Y(E0.j.d, composer, buttonsMaterialized)
        composerImpl.U(296020917)
        val applyInputsChanged = composerImpl.h(session) or composerImpl.f(trackId) or composerImpl.f(onDismiss)
        var applyAction = composerImpl.K()
        if (applyInputsChanged || applyAction === empty) {
            applyAction = {
                `SmartChordsSheet$apply`(
                    session, trackId, onDismiss, progDelegate, patternDelegate, octaveDelegate, perDelegate,
                    velDelegate, keepDelegate, false
                )
            }
            composerImpl.e0(applyAction)
        }
        val onApply = applyAction as () -> Unit
        composerImpl.p(false)
        PillButton("Apply", onApply, rowScope.a(modifier, 1f, true), P.c_2.b(), false, false, 0f, composer, 6, 112)
        composerImpl.U(296024500)
        val playInputsChanged = composerImpl.h(session) or composerImpl.f(trackId) or composerImpl.f(onDismiss)
        var applyAndPlayAction = composerImpl.K()
        if (playInputsChanged || applyAndPlayAction === empty) {
            applyAndPlayAction = {
                `SmartChordsSheet$apply`(
                    session, trackId, onDismiss, progDelegate, patternDelegate, octaveDelegate, perDelegate,
                    velDelegate, keepDelegate, true
                )
            }
            composerImpl.e0(applyAndPlayAction)
        }
        val onApplyAndPlay = applyAndPlayAction as () -> Unit
        composerImpl.p(false)
        PillButton(
            "Apply & play", onApplyAndPlay, rowScope.a(modifier, 1f, true), P.f_2.h(), false, true, 0f, composer,
            196614, 80
        )
        composerImpl.p(true)
    }
}
