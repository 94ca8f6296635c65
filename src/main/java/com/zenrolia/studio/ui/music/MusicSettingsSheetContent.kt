/*
 * Draws the music settings sheet from one MusicSettings snapshot, in three headed groups (Playing,
 * Recording and Export), followed by a Reset music settings button. The companion holds one setX
 * per setting, which hands setMusic a transform that sets the new value. It also holds one withX,
 * which derives a new MusicSettings from the current one, plus label formatters and a reset.
 */
package com.zenrolia.studio.ui.music

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zenrolia.studio.data.MusicSettings
import com.zenrolia.studio.data.SettingsStore
import com.zenrolia.studio.ui.common.ChipRow
import com.zenrolia.studio.ui.common.SectionLabel
import com.zenrolia.studio.ui.common.SwitchRow
import com.zenrolia.studio.ui.common.ValueSlider
import kotlin.math.roundToInt

/**
 * settings is a private read-only val, so the controls always show the values of the snapshot this
 * instance was built with. Showing newer values takes a new instance.
 */
internal class MusicSettingsSheetContent(private val settings: MusicSettings) {
    /**
     * scope is never read.
     */
    @Composable
    operator fun invoke(scope: ColumnScope) {
        SectionLabel("Playing")
        // The shown state is read from settings.lowLatency on each pass. The callback is the only
        // path from this switch back out of the sheet.
        SwitchRow(
            "Low-latency audio",
            this.settings.lowLatency,
            { setLowLatency(it) },
            subtitle = "Smaller audio buffer for instant keys. Turn off if you hear crackles.",
        )
        SwitchRow("Play notes while editing", this.settings.auditionNotes, { setAuditionNotes(it) }, subtitle = "Hear a note when you place it")
        SwitchRow("Velocity from touch position", this.settings.velocityByPosition, { setVelocityByPosition(it) }, subtitle = "Press lower on a key to play louder")
        SwitchRow("Scale keys only", this.settings.scaleKeys, { setScaleKeys(it) }, subtitle = "Keyboard shows just the notes in the song's key")
        SwitchRow("Show note names", this.settings.noteNames, { setNoteNames(it) })
        SwitchRow("Follow the playhead", this.settings.followPlayhead, { setFollowPlayhead(it) }, subtitle = "Editors scroll along while playing")
        val companion = Modifier
        // The Keyboard size and Snap headings share one shape: padded text in the variant colour.
        Text(
            "Keyboard size",
            companion.padding(start = 20.0f.dp, top = 8.0f.dp, bottom = 6.0f.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelLarge,
        )
        // The chip row offers only 1, 2 or 3, but a stored keyboardOctaves outside that list is
        // still passed in as the current selection.
        val octaveOptions = listOf(1, 2, 3)
        val octaves = this.settings.keyboardOctaves
        ChipRow(octaveOptions, octaves, { formatOctaveCount(it) }, { setKeyboardOctaves(it) })
        SectionLabel("Recording")
        SwitchRow("Count-in", this.settings.countIn, { setCountIn(it) }, subtitle = "One bar of clicks before recording starts")
        Text(
            "Snap recorded notes to",
            companion.padding(start = 20.0f.dp, top = 8.0f.dp, bottom = 6.0f.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelLarge,
        )
        val quantizeOptions = listOf(0.0f, 0.5f, 1.0f, 2.0f, 4.0f)
        val quantize = this.settings.recordQuantize
        ChipRow(quantizeOptions, quantize, { formatGridLabel(it) }, { setRecordQuantize(it) })
        ValueSlider("Metronome volume", this.settings.metronomeVolume, { setMetronomeVolume(it) }, default = 0.6f)
        val defaultTempo = this.settings.defaultTempo.toFloat()
        ValueSlider("Tempo for empty songs", defaultTempo, { setDefaultTempo(it) }, range = 50.0f..200.0f, default = 100.0f, format = { formatBpm(it) })
        SectionLabel("Export")
        Text(
            "Play the song",
            companion.padding(start = 20.0f.dp, top = 4.0f.dp, bottom = 6.0f.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelLarge,
        )
        val repeatOptions = listOf(1, 2, 4, 8)
        val repeats = this.settings.exportRepeats
        ChipRow(repeatOptions, repeats, { formatRepeatCount(it) }, { setExportRepeats(it) })
        SwitchRow(
            "Let it ring out",
            this.settings.exportTail,
            { setExportTail(it) },
            subtitle = "Keep the reverb and last notes fading after the end",
        )
        SwitchRow("Fade out at the end", this.settings.exportFade, { setExportFade(it) })
        Spacer(Modifier.height(8.0f.dp))
        TextButton({ resetMusicSettings() }, Modifier.padding(horizontal = 12.0f.dp)) {
            Text("Reset music settings")
        }
    }

    companion object {
        /**
         * Each setter hands setMusic the matching withX with the value.
         */
        @JvmStatic
        fun setLowLatency(value: Boolean) {
            setMusic { withLowLatency(value, it) }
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
            setMusic { withAuditionNotes(value, it) }
        }

        @JvmStatic
        fun withAuditionNotes(value: Boolean, current: MusicSettings): MusicSettings =
            current.copy(auditionNotes = value)

        @JvmStatic
        fun setVelocityByPosition(value: Boolean) {
            setMusic { withVelocityByPosition(value, it) }
        }

        @JvmStatic
        fun withVelocityByPosition(value: Boolean, current: MusicSettings): MusicSettings =
            current.copy(velocityByPosition = value)

        @JvmStatic
        fun setScaleKeys(value: Boolean) {
            setMusic { withScaleKeys(value, it) }
        }

        @JvmStatic
        fun withScaleKeys(value: Boolean, current: MusicSettings): MusicSettings =
            current.copy(scaleKeys = value)

        @JvmStatic
        fun setNoteNames(value: Boolean) {
            setMusic { withNoteNames(value, it) }
        }

        @JvmStatic
        fun withNoteNames(value: Boolean, current: MusicSettings): MusicSettings =
            current.copy(noteNames = value)

        @JvmStatic
        fun setFollowPlayhead(value: Boolean) {
            setMusic { withFollowPlayhead(value, it) }
        }

        @JvmStatic
        fun withFollowPlayhead(value: Boolean, current: MusicSettings): MusicSettings =
            current.copy(followPlayhead = value)

        @JvmStatic
        fun setExportFade(value: Boolean) {
            setMusic { withExportFade(value, it) }
        }

        @JvmStatic
        fun withExportFade(value: Boolean, current: MusicSettings): MusicSettings =
            current.copy(exportFade = value)

        @JvmStatic
        fun setExportTail(value: Boolean) {
            setMusic { withExportTail(value, it) }
        }

        @JvmStatic
        fun withExportTail(value: Boolean, current: MusicSettings): MusicSettings =
            current.copy(exportTail = value)

        @JvmStatic
        fun setCountIn(value: Boolean) {
            setMusic { withCountIn(value, it) }
        }

        @JvmStatic
        fun withCountIn(value: Boolean, current: MusicSettings): MusicSettings =
            current.copy(countIn = value)

        @JvmStatic
        fun setRecordQuantize(value: Float) {
            setMusic { withRecordQuantize(value, it) }
        }

        @JvmStatic
        fun withRecordQuantize(value: Float, current: MusicSettings): MusicSettings =
            current.copy(recordQuantize = value)

        @JvmStatic
        fun setMetronomeVolume(value: Float) {
            setMusic { withMetronomeVolume(value, it) }
        }

        @JvmStatic
        fun withMetronomeVolume(value: Float, current: MusicSettings): MusicSettings =
            current.copy(metronomeVolume = value)

        @JvmStatic
        fun setDefaultTempo(value: Float) {
            setMusic { withDefaultTempo(value, it) }
        }

        /**
         * roundToInt rounds to the nearest whole number with halves going up, so 119.5f gives 120
         * and 120.4f gives 120. A NaN value throws IllegalArgumentException.
         */
        @JvmStatic
        fun withDefaultTempo(value: Float, current: MusicSettings): MusicSettings =
            current.copy(defaultTempo = value.roundToInt())

        @JvmStatic
        fun setKeyboardOctaves(value: Int) {
            setMusic { withKeyboardOctaves(value, it) }
        }

        @JvmStatic
        fun withKeyboardOctaves(value: Int, current: MusicSettings): MusicSettings =
            current.copy(keyboardOctaves = value)

        @JvmStatic
        fun setExportRepeats(value: Int) {
            setMusic { withExportRepeats(value, it) }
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
            return value.roundToInt().toString() + " BPM"
        }

        @JvmStatic
        fun formatRepeatCount(count: Int): String {
            // Only a count of 1 becomes "Once". 2, 4 and 8 go to concatIntString with the suffix "
            // times".
            return if (count == 1) "Once" else count.toString() + " times"
        }
    }
}
