/*
 * Builds the body of a song settings sheet: tempo, key and scale, transposition, length and feel
 * controls, each showing a value from the current Song and writing changes through session.edit.
 * The sliders tag their edits with a name ("tempo", "swing") and call session.commit when the drag
 * ends, while buttons, chips and switches make plain edits. The tap-tempo history and the
 * repeat-on-resize flag come from the caller as state, so they outlast recomposition of this
 * content.
 */
package com.zenrolia.studio.ui.music

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zenrolia.studio.music.Scale
import com.zenrolia.studio.music.Song
import com.zenrolia.studio.music.Theory
import com.zenrolia.studio.ui.common.ChipRow
import com.zenrolia.studio.ui.common.Haptics
import com.zenrolia.studio.ui.common.PillButton
import com.zenrolia.studio.ui.common.SectionLabel
import com.zenrolia.studio.ui.common.SwitchRow
import com.zenrolia.studio.ui.common.ValueSlider
import kotlin.math.roundToInt

/**
 * Reads from the song passed in, but every change goes through session, so the next display
 * depends on the caller passing a fresh Song.
 */
internal class SongSettingsSheetContent(
    private val song: Song,
    private val session: MusicMakerSession,
    private val ctx: Context,
    private val taps: SnapshotStateList<Long>,
    private val repeatDelegate: MutableState<Boolean>
) {

    /**
     * Emits the controls in display order into the column that calls it.
     */
    @Composable
    operator fun invoke(scope: ColumnScope) {
        SectionLabel("Tempo")
        // The slider value is rounded and clamped to 50..200 before it is stored, so a drag to
        // 123.6 stores 124.
        ValueSlider(
            "Tempo",
            song.tempo.toFloat(),
            { value: Float ->
                session.edit("tempo") { it.copy(tempo = value.roundToInt().coerceIn(50, 200)) }
            },
            range = 50f..200f,
            default = 100f,
            format = { value: Float -> "${value.roundToInt()} BPM" },
            onCommit = { session.commit() }
        )
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The clamp keeps the step buttons inside the slider's range: at 50, −1 leaves the
            // tempo at 50.
            PillButton(
                "\u22121",
                { session.edit { it.copy(tempo = (it.tempo - 1).coerceIn(50, 200)) } },
                secondary = true
            )
            PillButton(
                "+1",
                { session.edit { it.copy(tempo = (it.tempo + 1).coerceIn(50, 200)) } },
                secondary = true
            )
            PillButton(
                "Tap tempo",
                {
                    Haptics.tick(ctx)
                    // Tap timing uses wall-clock milliseconds, and consecutive taps are compared
                    // against each other.
                    val now = System.currentTimeMillis()
                    // A pause of more than two seconds starts a new tap sequence
                    if (taps.isNotEmpty() && now - taps.last() > 2000L) {
                        taps.clear()
                    }
                    taps.add(now)
                    // Only the last five taps are kept, so the computed tempo follows recent taps
                    // rather than the whole sequence.
                    while (taps.size > 5) {
                        taps.removeAt(0)
                    }
                    // At least three taps, meaning two intervals, are needed before a tempo is
                    // set.
                    if (taps.size >= 3) {
                        // Average milliseconds between the kept taps
                        val interval = (taps.last() - taps.first()).toFloat() / (taps.size - 1)
                        session.edit("tap") {
                            // Taps at 0, 500 and 1000 ms give an interval of 500 ms, and 60000 /
                            // 500 sets 120 BPM; very fast or slow tapping is clamped to 50..200.
                            it.copy(tempo = (60000f / interval).roundToInt().coerceIn(50, 200))
                        }
                    }
                },
                Modifier.weight(1f)
            )
        }
        SectionLabel("Key")
        // The chip values are key indices 0..11, labelled through Theory.keyNames; choosing one
        // changes only the key field and leaves notes alone.
        ChipRow(
            (0..11).toList(),
            song.key,
            { key: Int -> Theory.keyNames[key] },
            { key: Int -> session.edit { it.copy(key = key) } }
        )
        Spacer(Modifier.height(8.dp))
        ChipRow(
            Scale.entries,
            song.scale,
            { it: Scale -> it.label },
            { sc: Scale -> session.edit { it.copy(scale = sc) } }
        )
        Text(
            "Changing the key only moves new chords and the keyboard; existing notes stay put.",
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 6.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Transposing changes both the key and the notes. floorMod wraps the key, so key 0
            // minus one becomes 11, and every note on a non-drum track moves down one pitch.
            PillButton(
                "Transpose \u22121",
                {
                    session.edit { s ->
                        s.copy(
                            key = Math.floorMod(s.key - 1, 12),
                            tracks = s.tracks.map { track ->
                                if (track.instrument.isDrum) {
                                    // Drum tracks keep their notes, because their pitches are not
                                    // shifted with the key.
                                    track
                                } else {
                                    track.copy(notes = track.notes.map { note -> note.copy(pitch = note.pitch - 1) })
                                }
                            }
                        )
                    }
                },
                Modifier.weight(1f),
                secondary = true
            )
            PillButton(
                "Transpose +1",
                {
                    // Mirrors the button above: key 11 plus one wraps to 0, and non-drum notes
                    // move up one pitch.
                    session.edit { s ->
                        s.copy(
                            key = Math.floorMod(s.key + 1, 12),
                            tracks = s.tracks.map { track ->
                                if (track.instrument.isDrum) {
                                    track
                                } else {
                                    track.copy(notes = track.notes.map { note -> note.copy(pitch = note.pitch + 1) })
                                }
                            }
                        )
                    }
                },
                Modifier.weight(1f),
                secondary = true
            )
        }
        SectionLabel("Length")
        // Both step buttons hand resizeBars the target bar count and the current repeat flag,
        // which decides whether added bars repeat existing music.
        Stepper(
            "Bars",
            song.bars.toString(),
            { session.edit { resizeBars(it, it.bars - 1, repeatDelegate.value) } },
            { session.edit { resizeBars(it, it.bars + 1, repeatDelegate.value) } }
        )
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Preset lengths go through the same resizeBars path as the stepper. The preset
            // matching the current bar count is drawn as the primary button.
            for (bars in listOf(4, 8, 16, 32)) {
                PillButton(
                    bars.toString(),
                    { session.edit { resizeBars(it, bars, repeatDelegate.value) } },
                    Modifier.weight(1f),
                    secondary = song.bars != bars,
                    height = 44.dp
                )
            }
        }
        // This switch writes only the caller-held flag, not the song. The flag takes effect at the
        // next bar resize.
        SwitchRow(
            "Repeat the music when adding bars",
            repeatDelegate.value,
            { checked: Boolean -> repeatDelegate.value = checked },
            subtitle = "Off leaves new bars empty"
        )
        SectionLabel("Feel")
        // Swing uses a named edit while dragging and commits once on release, like the tempo
        // slider.
        ValueSlider(
            "Swing",
            song.swing,
            { value: Float -> session.edit("swing") { it.copy(swing = value) } },
            default = 0f,
            onCommit = { session.commit() }
        )
        // The loop and metronome toggles each apply a single immediate edit to the song.
        SwitchRow(
            "Loop playback",
            song.loop,
            { loop: Boolean -> session.edit { it.copy(loop = loop) } }
        )
        SwitchRow(
            "Metronome",
            song.metronome,
            { metronome: Boolean -> session.edit { it.copy(metronome = metronome) } }
        )
    }
}
