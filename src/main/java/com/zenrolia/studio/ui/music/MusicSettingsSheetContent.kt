/*
 * Draws the music settings sheet from one MusicSettings snapshot, in three headed groups (Playing,
 * Recording and Export), followed by a final element that receives a DefaultSupplier action. For
 * every control, invoke looks up a callback object through the composer. It builds a new
 * SheetCallback only when the lookup returns the l_2.a marker, so later passes reuse the object
 * made on the first pass. The companion holds one setX per setting, which hands a handler carrying
 * the new value to setMusic. It also holds one withX, which derives a new MusicSettings from the
 * current one, plus label formatters and a reset.
 */
package com.zenrolia.studio.ui.music

import A.E_2
import A.e_2
import R.B0
import R.P_2
import R.S_2
import R.c4
import R.k4
import R.l4
import U.l_2
import U.m_2
import U.q_2
import androidx.compose.foundation.layout.a_2
import androidx.compose.foundation.layout.c_2
import com.zenrolia.studio.data.ComposeUtils
import com.zenrolia.studio.data.MusicSettings
import com.zenrolia.studio.data.SettingsStore
import com.zenrolia.studio.ui.common.ChipRow
import com.zenrolia.studio.ui.common.SectionLabel
import com.zenrolia.studio.ui.common.SwitchRow
import com.zenrolia.studio.ui.common.ValueSlider
import kotlin.math.roundToInt

/**
 * settings is a private read-only val, so the controls always show the values of the snapshot this
 * instance was built with. Showing newer values takes a new instance. As a Function3 it receives a
 * scope, the composer and a change mask.
 */
internal class MusicSettingsSheetContent(private val settings: MusicSettings) : Function3<E_2, m_2, Int, Unit> {
    /**
     * scope is never read. The composer is cast to q_2 both for the skip test and for all drawing,
     * so the caller must pass a q_2 or the cast throws ClassCastException.
     */
    override fun invoke(scope: E_2, composer: m_2, changed: Int) {
        // Skip only when nothing changed and the composer is skipping
        if ((changed and 0x11) != 16 || !(composer as q_2).B()) {
            // Only this first SectionLabel gets the uncast composer; every later call uses
            // composerImpl, which is the same object cast once.
            SectionLabel("Playing", null, composer, 6, 2)
            val composerImpl = composer as q_2
            composerImpl.U(926152011)
            var onLowLatencyChange = composerImpl.K()
            // Every lookup below is compared with this marker by identity (===), so an equal but
            // distinct object never counts as empty.
            val empty = l_2.a
            // A fresh SheetCallback is built and handed to e0 only when the lookup returns the
            // marker. Otherwise the object from an earlier pass is reused, so the switch keeps
            // getting the same callback instance.
            if (onLowLatencyChange === empty) {
                onLowLatencyChange = SheetCallback(11)
                composerImpl.e0(onLowLatencyChange)
            }
            composerImpl.p(false)
            // The shown state is read from settings.lowLatency on each pass. The callback is the
            // only path from this switch back out of the sheet.
            SwitchRow(
                "Low-latency audio",
                this.settings.lowLatency,
                onLowLatencyChange as (Boolean) -> Unit,
                null,
                "Smaller audio buffer for instant keys. Turn off if you hear crackles.",
                composerImpl,
                24966,
                8
            )
            // Each block passes its own constant to U, and no two constants in this method are
            // equal. A copied block therefore needs a new constant.
            composerImpl.U(926158062)
            var onAuditionNotesChange = composerImpl.K()
            if (onAuditionNotesChange === empty) {
                onAuditionNotesChange = SheetCallback(2)
                composerImpl.e0(onAuditionNotesChange)
            }
            composerImpl.p(false)
            SwitchRow(
                "Play notes while editing",
                this.settings.auditionNotes,
                onAuditionNotesChange as (Boolean) -> Unit,
                null,
                "Hear a note when you place it",
                composerImpl,
                24966,
                8
            )
            composerImpl.U(926163219)
            var onVelocityChange = composerImpl.K()
            if (onVelocityChange === empty) {
                onVelocityChange = SheetCallback(3)
                composerImpl.e0(onVelocityChange)
            }
            composerImpl.p(false)
            SwitchRow(
                "Velocity from touch position",
                this.settings.velocityByPosition,
                onVelocityChange as (Boolean) -> Unit,
                null,
                "Press lower on a key to play louder",
                composerImpl,
                24966,
                8
            )
            composerImpl.U(926168010)
            var onScaleKeysChange = composerImpl.K()
            if (onScaleKeysChange === empty) {
                onScaleKeysChange = SheetCallback(4)
                composerImpl.e0(onScaleKeysChange)
            }
            composerImpl.p(false)
            SwitchRow(
                "Scale keys only",
                this.settings.scaleKeys,
                onScaleKeysChange as (Boolean) -> Unit,
                null,
                "Keyboard shows just the notes in the song's key",
                composerImpl,
                24966,
                8
            )
            composerImpl.U(926172906)
            var onNoteNamesChange = composerImpl.K()
            if (onNoteNamesChange === empty) {
                onNoteNamesChange = SheetCallback(5)
                composerImpl.e0(onNoteNamesChange)
            }
            composerImpl.p(false)
            // Rows with no description, here and at Fade out at the end, pass null and the flag
            // pair 390, 24. Rows with a description pass 24966, 8. Keep that pairing when adding
            // or removing a description.
            SwitchRow(
                "Show note names",
                this.settings.noteNames,
                onNoteNamesChange as (Boolean) -> Unit,
                null,
                null,
                composerImpl,
                390,
                24
            )
            composerImpl.U(926176271)
            var onFollowPlayheadChange = composerImpl.K()
            if (onFollowPlayheadChange === empty) {
                onFollowPlayheadChange = SheetCallback(6)
                composerImpl.e0(onFollowPlayheadChange)
            }
            composerImpl.p(false)
            SwitchRow(
                "Follow the playhead",
                this.settings.followPlayhead,
                onFollowPlayheadChange as (Boolean) -> Unit,
                null,
                "Editors scroll along while playing",
                composerImpl,
                24966,
                8
            )
            // companion is the base value passed to every a_2.n, c_2.g and a_2.l call below.
            val companion = g0.n_2.a
            // The heading text goes to c4.b together with values read through composerImpl.k from
            // S_2.a and l4.a, plus the floats 20, 8, 0 and 6. The same call shape repeats for the
            // Recording heading.
            c4.b(
                "Keyboard size",
                a_2.n(companion, 20.0f, 8.0f, 0.0f, 6.0f, 4),
                (composerImpl.k(S_2.a) as P_2).s,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                (composerImpl.k(l4.a) as k4).m,
                composerImpl,
                54,
                0,
                65528
            )
            // The chip row offers only 1, 2 or 3, but a stored keyboardOctaves outside that list
            // is still passed in as the current selection.
            val octaveOptions = listOf(1, 2, 3)
            val octaves = this.settings.keyboardOctaves
            composerImpl.U(926187304)
            var octaveLabel = composerImpl.K()
            if (octaveLabel === empty) {
                octaveLabel = SheetCallback(7)
                composerImpl.e0(octaveLabel)
            }
            // The second callback of a chip row is looked up through A.P_2.e under its own
            // constant. Its result is tested against the same marker as the first.
            var onOctavesSelected = A.P_2.e(composerImpl, false, 926188720)
            if (onOctavesSelected === empty) {
                onOctavesSelected = SheetCallback(8)
                composerImpl.e0(onOctavesSelected)
            }
            composerImpl.p(false)
            // The label is cast to (Int) -> String and the selection callback to (Int) -> Unit,
            // which matches the Int option list.
            ChipRow(
                octaveOptions,
                octaves,
                octaveLabel as (Int) -> String,
                onOctavesSelected as (Int) -> Unit,
                null,
                null,
                composerImpl,
                3462,
                48
            )
            // The Recording group starts here with the count-in switch, then the quantize chips
            // and the two sliders.
            SectionLabel("Recording", null, composerImpl, 6, 2)
            composerImpl.U(926192776)
            var onCountInChange = composerImpl.K()
            if (onCountInChange === empty) {
                onCountInChange = SheetCallback(9)
                composerImpl.e0(onCountInChange)
            }
            composerImpl.p(false)
            SwitchRow(
                "Count-in",
                this.settings.countIn,
                onCountInChange as (Boolean) -> Unit,
                null,
                "One bar of clicks before recording starts",
                composerImpl,
                24966,
                8
            )
            c4.b(
                "Snap recorded notes to",
                a_2.n(companion, 20.0f, 8.0f, 0.0f, 6.0f, 4),
                (composerImpl.k(S_2.a) as P_2).s,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                (composerImpl.k(l4.a) as k4).m,
                composerImpl,
                54,
                0,
                65528
            )
            // The options are Floats, so recordQuantize is handed in as a Float and the selection
            // callback is cast to (Float) -> Unit. 0.0f is one choice next to 0.5, 1, 2 and 4.
            val quantizeOptions = listOf(0.0f, 0.5f, 1.0f, 2.0f, 4.0f)
            val quantize = this.settings.recordQuantize
            composerImpl.U(926204463)
            var quantizeLabel = composerImpl.K()
            if (quantizeLabel === empty) {
                quantizeLabel = SheetCallback(10)
                composerImpl.e0(quantizeLabel)
            }
            var onQuantizeSelected = A.P_2.e(composerImpl, false, 926205103)
            if (onQuantizeSelected === empty) {
                onQuantizeSelected = SheetCallback(12)
                composerImpl.e0(onQuantizeSelected)
            }
            composerImpl.p(false)
            ChipRow(
                quantizeOptions,
                quantize,
                quantizeLabel as (Float) -> String,
                onQuantizeSelected as (Float) -> Unit,
                null,
                null,
                composerImpl,
                3462,
                48
            )
            composerImpl.U(926208624)
            var onMetronomeVolumeChange = composerImpl.K()
            if (onMetronomeVolumeChange === empty) {
                onMetronomeVolumeChange = SheetCallback(13)
                composerImpl.e0(onMetronomeVolumeChange)
            }
            composerImpl.p(false)
            // This slider passes only the value, its callback and 0.6f. The slots the tempo slider
            // fills with a range and a label are left null here.
            ValueSlider(
                "Metronome volume",
                this.settings.metronomeVolume,
                onMetronomeVolumeChange as (Float) -> Unit,
                null,
                null,
                0.6f,
                null,
                0,
                null,
                composerImpl,
                196998,
                472
            )
            // defaultTempo is stored as an Int and widened to Float for the slider.
            // withDefaultTempo rounds the slider value back, so 119.6f is stored as 120.
            val defaultTempo = this.settings.defaultTempo.toFloat()
            composerImpl.U(926213082)
            var onTempoChange = composerImpl.K()
            if (onTempoChange === empty) {
                onTempoChange = SheetCallback(14)
                composerImpl.e0(onTempoChange)
            }
            // The bounds 50 and 200 go through createSizeNodeWithFlag under their own constant.
            // The result goes to the tempo slider in the slot the volume slider leaves null. The
            // tempo label is looked up after it.
            val tempoRange = ComposeUtils.createSizeNodeWithFlag(composerImpl, false, 50.0f, 200.0f, 926216442)
            var tempoLabel = composerImpl.K()
            if (tempoLabel === empty) {
                tempoLabel = SheetCallback(15)
                composerImpl.e0(tempoLabel)
            }
            composerImpl.p(false)
            // 100.0f sits in the argument position where the volume slider passes 0.6f, and
            // tempoLabel fills the slot that slider leaves null.
            ValueSlider(
                "Tempo for empty songs",
                defaultTempo,
                onTempoChange as (Float) -> Unit,
                null,
                tempoRange,
                100.0f,
                tempoLabel as (Float) -> String,
                0,
                null,
                composerImpl,
                1769862,
                392
            )
            // The Export group starts here. Its heading is a SectionLabel, followed by a c4.b line
            // for the repeat chips.
            SectionLabel("Export", null, composerImpl, 6, 2)
            // This call passes 4.0f as the second float, where the two headings above pass 8.0f.
            // That is the only difference in the call.
            c4.b(
                "Play the song",
                a_2.n(companion, 20.0f, 4.0f, 0.0f, 6.0f, 4),
                (composerImpl.k(S_2.a) as P_2).s,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                (composerImpl.k(l4.a) as k4).m,
                composerImpl,
                54,
                0,
                65528
            )
            // The repeat choices are 1, 2, 4 and 8. formatRepeatCount special-cases only the first
            // of them.
            val repeatOptions = listOf(1, 2, 4, 8)
            val repeats = this.settings.exportRepeats
            composerImpl.U(926226438)
            var repeatLabel = composerImpl.K()
            if (repeatLabel === empty) {
                repeatLabel = SheetCallback(16)
                composerImpl.e0(repeatLabel)
            }
            var onRepeatsSelected = A.P_2.e(composerImpl, false, 926227790)
            if (onRepeatsSelected === empty) {
                onRepeatsSelected = SheetCallback(17)
                composerImpl.e0(onRepeatsSelected)
            }
            composerImpl.p(false)
            ChipRow(
                repeatOptions,
                repeats,
                repeatLabel as (Int) -> String,
                onRepeatsSelected as (Int) -> Unit,
                null,
                null,
                composerImpl,
                3462,
                48
            )
            composerImpl.U(926231019)
            var onExportTailChange = composerImpl.K()
            if (onExportTailChange === empty) {
                onExportTailChange = SheetCallback(18)
                composerImpl.e0(onExportTailChange)
            }
            composerImpl.p(false)
            SwitchRow(
                "Let it ring out",
                this.settings.exportTail,
                onExportTailChange as (Boolean) -> Unit,
                null,
                "Keep the reverb and last notes fading after the end",
                composerImpl,
                24966,
                8
            )
            composerImpl.U(926236235)
            var onExportFadeChange = composerImpl.K()
            if (onExportFadeChange === empty) {
                onExportFadeChange = SheetCallback(1)
                composerImpl.e0(onExportFadeChange)
            }
            composerImpl.p(false)
            SwitchRow(
                "Fade out at the end",
                this.settings.exportFade,
                onExportFadeChange as (Boolean) -> Unit,
                null,
                null,
                composerImpl,
                390,
                24
            )
            // Before the final element, e_2.b receives the value that c_2.g builds from companion
            // and 8.0f.
            e_2.b(composerImpl, c_2.g(companion, 8.0f))
            composerImpl.U(926239550)
            // onReset is a DefaultSupplier rather than a SheetCallback. It is cast to () -> Unit
            // because it takes no value.
            var onReset = composerImpl.K()
            if (onReset === empty) {
                onReset = DefaultSupplier(0)
                composerImpl.e0(onReset)
            }
            composerImpl.p(false)
            // The element's content is the shared lambda-19 from
            // ComposableSingletons$MusicMakerScreenKt, so what it shows is defined outside this
            // class.
            B0.i(
                onReset as () -> Unit,
                a_2.l(companion, 12.0f, 0.0f, 2),
                false,
                null,
                null,
                null,
                null,
                null,
                null,
                `ComposableSingletons$MusicMakerScreenKt`.`lambda-19`,
                composerImpl,
                805306422,
                508
            )
            // Returning here skips the O() call below, which runs only on the skip path.
            return
        }
        (composer as q_2).O()
    }

    // Bodies of the sheet's remembered callbacks
    companion object {
        /**
         * Each Boolean setter hands BooleanSettingsHandler a fixed Int with the value. Across the
         * nine Boolean setters, each Int from 2 to 10 is used exactly once.
         */
        @JvmStatic
        fun setLowLatency(value: Boolean) {
            setMusic(BooleanSettingsHandler(4, value))
        }

        /**
         * Each withX returns a copy of current with only that one field replaced. current itself
         * is left as it was, so callers must use the returned value.
         */
        @JvmStatic
        fun withLowLatency(value: Boolean, current: MusicSettings): MusicSettings =
            current.copy(lowLatency = value)

        @JvmStatic
        fun setAuditionNotes(value: Boolean) {
            setMusic(BooleanSettingsHandler(9, value))
        }

        @JvmStatic
        fun withAuditionNotes(value: Boolean, current: MusicSettings): MusicSettings =
            current.copy(auditionNotes = value)

        @JvmStatic
        fun setVelocityByPosition(value: Boolean) {
            setMusic(BooleanSettingsHandler(2, value))
        }

        @JvmStatic
        fun withVelocityByPosition(value: Boolean, current: MusicSettings): MusicSettings =
            current.copy(velocityByPosition = value)

        @JvmStatic
        fun setScaleKeys(value: Boolean) {
            setMusic(BooleanSettingsHandler(6, value))
        }

        @JvmStatic
        fun withScaleKeys(value: Boolean, current: MusicSettings): MusicSettings =
            current.copy(scaleKeys = value)

        @JvmStatic
        fun setNoteNames(value: Boolean) {
            setMusic(BooleanSettingsHandler(10, value))
        }

        @JvmStatic
        fun withNoteNames(value: Boolean, current: MusicSettings): MusicSettings =
            current.copy(noteNames = value)

        @JvmStatic
        fun setFollowPlayhead(value: Boolean) {
            setMusic(BooleanSettingsHandler(5, value))
        }

        @JvmStatic
        fun withFollowPlayhead(value: Boolean, current: MusicSettings): MusicSettings =
            current.copy(followPlayhead = value)

        @JvmStatic
        fun setExportFade(value: Boolean) {
            setMusic(BooleanSettingsHandler(3, value))
        }

        @JvmStatic
        fun withExportFade(value: Boolean, current: MusicSettings): MusicSettings =
            current.copy(exportFade = value)

        @JvmStatic
        fun setExportTail(value: Boolean) {
            setMusic(BooleanSettingsHandler(7, value))
        }

        @JvmStatic
        fun withExportTail(value: Boolean, current: MusicSettings): MusicSettings =
            current.copy(exportTail = value)

        @JvmStatic
        fun setCountIn(value: Boolean) {
            setMusic(BooleanSettingsHandler(8, value))
        }

        @JvmStatic
        fun withCountIn(value: Boolean, current: MusicSettings): MusicSettings =
            current.copy(countIn = value)

        /**
         * Float setters put the value first and the Int second, which is the reverse of
         * BooleanSettingsHandler. The Ints are 0, 1 and 2, one per Float setting.
         */
        @JvmStatic
        fun setRecordQuantize(value: Float) {
            setMusic(FloatSettingsHandler(value, 0))
        }

        @JvmStatic
        fun withRecordQuantize(value: Float, current: MusicSettings): MusicSettings =
            current.copy(recordQuantize = value)

        @JvmStatic
        fun setMetronomeVolume(value: Float) {
            setMusic(FloatSettingsHandler(value, 1))
        }

        @JvmStatic
        fun withMetronomeVolume(value: Float, current: MusicSettings): MusicSettings =
            current.copy(metronomeVolume = value)

        @JvmStatic
        fun setDefaultTempo(value: Float) {
            setMusic(FloatSettingsHandler(value, 2))
        }

        /**
         * roundToInt rounds to the nearest whole number with halves going up, so 119.5f gives 120
         * and 120.4f gives 120. A NaN value throws IllegalArgumentException.
         */
        @JvmStatic
        fun withDefaultTempo(value: Float, current: MusicSettings): MusicSettings =
            current.copy(defaultTempo = value.roundToInt())

        /**
         * Int setters hand IntSettingsHandler the value first, with 1 for keyboard octaves and 0
         * for export repeats.
         */
        @JvmStatic
        fun setKeyboardOctaves(value: Int) {
            setMusic(IntSettingsHandler(value, 1))
        }

        @JvmStatic
        fun withKeyboardOctaves(value: Int, current: MusicSettings): MusicSettings =
            current.copy(keyboardOctaves = value)

        @JvmStatic
        fun setExportRepeats(value: Int) {
            setMusic(IntSettingsHandler(value, 0))
        }

        @JvmStatic
        fun withExportRepeats(value: Int, current: MusicSettings): MusicSettings =
            current.copy(exportRepeats = value)

        /**
         * Hands the key "music" to SettingsStore.reset directly. Unlike every setter above, it
         * does not go through setMusic.
         */
        @JvmStatic
        fun resetMusicSettings() {
            SettingsStore.reset("music")
        }

        @JvmStatic
        fun formatGridLabel(value: Float): String {
            // Delegates entirely to gridLabel, so the text of the quantize chips is decided there.
            return gridLabel(value)
        }

        @JvmStatic
        fun formatOctaveCount(count: Int): String {
            // Adds "s" only when count is above 1: 1 gives "1 octave" and 3 gives "3 octaves",
            // while 0 would give "0 octave".
            return count.toString() + " octave" + (if (count > 1) "s" else "")
        }

        @JvmStatic
        fun formatBpm(value: Float): String {
            // The value is rounded before formatting, so 119.6f passes 120 to concatIntString with
            // " BPM". This is the same rounding withDefaultTempo uses, so the label matches the
            // stored tempo.
            return ComposeUtils.concatIntString(value.roundToInt(), " BPM")
        }

        @JvmStatic
        fun formatRepeatCount(count: Int): String {
            // Only a count of 1 becomes "Once". 2, 4 and 8 go to concatIntString with the suffix "
            // times".
            return if (count == 1) "Once" else ComposeUtils.concatIntString(count, " times")
        }
    }
}
