/*
 * Bottom-sheet editors for a single track of the session's song: drum groove presets, a per-note
 * velocity and delete editor, a chord generator, a drum-hit velocity editor, and track instrument
 * and mix settings. Each sheet reads session.song and draws nothing when it is null. Every change
 * goes through session.editTrack with a lambda that returns a modified copy of the track. The note
 * editors keep the note they last wrote in remembered state, because that copy is how the next
 * edit finds the note again in the track. The velocity and mix controls pass a tag while the value
 * is changing and call session.commit when a drag finishes or the sheet closes.
 */
package com.zenrolia.studio.ui.music

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zenrolia.studio.music.DrumPiece
import com.zenrolia.studio.music.Instrument
import com.zenrolia.studio.music.InstrumentKind
import com.zenrolia.studio.music.Note
import com.zenrolia.studio.music.SongTrack
import com.zenrolia.studio.music.Styles
import com.zenrolia.studio.music.Theory
import com.zenrolia.studio.music.defaultColor
import kotlin.math.abs
import kotlin.math.roundToInt

/** Named drum grooves to start a drum track from / overwrite with. */
private val beats = listOf(
    Beat(
        "Four on the floor",
        listOf(
            DrumPiece.Kick to "x...x...x...x...",
            DrumPiece.Clap to "....x.......x...",
            DrumPiece.ClosedHat to "..x...x...x...x.",
            DrumPiece.OpenHat to "..............x.",
        ),
    ),
    Beat(
        "Boom bap",
        listOf(
            DrumPiece.Kick to "x......x..x.....",
            DrumPiece.Snare to "....x.......x...",
            DrumPiece.ClosedHat to "x.x.x.x.x.x.x.x.",
        ),
    ),
    Beat(
        "Trap",
        listOf(
            DrumPiece.Kick to "x......x...x....",
            DrumPiece.Clap to "........x.......",
            DrumPiece.ClosedHat to "x.x.x.xxx.x.x.xxx.x.x.x.xxxxxxxx",
        ),
    ),
    Beat(
        "Rock",
        listOf(
            DrumPiece.Kick to "x.......x.x.....",
            DrumPiece.Snare to "....x.......x...",
            DrumPiece.ClosedHat to "x.x.x.x.x.x.x.x.",
            DrumPiece.Crash to "x...............................",
        ),
    ),
    Beat(
        "Half-time",
        listOf(
            DrumPiece.Kick to "x.........x.....",
            DrumPiece.Snare to "........x.......",
            DrumPiece.ClosedHat to "x.x.x.x.x.x.x.x.",
        ),
    ),
    Beat(
        "Shuffle",
        listOf(
            DrumPiece.Kick to "x.....x.x.......",
            DrumPiece.Snare to "....x.......x..o",
            DrumPiece.ClosedHat to "x.ox.ox.ox.ox.o.",
            DrumPiece.Shaker to "..x...x...x...x.",
        ),
    ),
    Beat(
        "Reggaeton",
        listOf(
            DrumPiece.Kick to "x...x...x...x...",
            DrumPiece.Snare to "...x..x....x..x.",
            DrumPiece.ClosedHat to "x.x.x.x.x.x.x.x.",
        ),
    ),
    Beat(
        "Breakbeat",
        listOf(
            DrumPiece.Kick to "x.x.......x.....",
            DrumPiece.Snare to "....x..o.o..x...",
            DrumPiece.ClosedHat to "x.x.x.x.x.x.x.x.",
            DrumPiece.Ride to "..x...x...x...x.",
        ),
    ),
    Beat(
        "Disco",
        listOf(
            DrumPiece.Kick to "x...x...x...x...",
            DrumPiece.Snare to "....x.......x...",
            DrumPiece.OpenHat to "..x...x...x...x.",
            DrumPiece.ClosedHat to "x...x...x...x...",
        ),
    ),
    Beat(
        "Bossa",
        listOf(
            DrumPiece.Kick to "x..x x..x x..x x..x".replace(" ", "").take(16),
            DrumPiece.Rim to "x..x..x...x..x..",
            DrumPiece.Shaker to "xoxoxoxoxoxoxoxo",
        ),
    ),
    Beat(
        "Toms roll",
        listOf(
            DrumPiece.Kick to "x.......x.......",
            DrumPiece.HighTom to "x.x.x.x.........",
            DrumPiece.MidTom to "........x.x.x...",
            DrumPiece.LowTom to "............x.xx",
        ),
    ),
)

/** Sheet listing the drum groove presets to write into a drum track. */
@Composable
fun BeatPresetsSheet(session: MusicMakerSession, trackId: String, onDismiss: () -> Unit) {
    // With no loaded song the sheet draws nothing; the song read here also supplies the bar count
    // and steps per bar that the preset callback uses.
    val song = session.song ?: return
    // Off by default, so applying a preset replaces every note in the track unless the user turns
    // this on first.
    var keepHits by remember { mutableStateOf(false) }

    MusicSheet(title = "Beats", onDismiss = onDismiss) {
        Text(
            "A drum loop from a one-bar step pattern.",
            fontSize = Music.SMALL.sp,
            color = Theme.Fg4,
        )
        Spacer(Modifier.height(12.dp))
        Row(
            modifier = Modifier.fillMaxWidth().padding(bottom = 14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                "Keep existing hits",
                color = Theme.Fg,
                fontSize = Music.BODY.sp,
                modifier = Modifier.weight(1f),
            )
            PillSwitch(checked = keepHits, onCheckedChange = { keepHits = it }, size = "small")
        }
        // Tapping a tile builds notes from the beat's step strings across song.bars bars, writes them into the track under the "beat" tag, and closes the
        // sheet.
        beats.forEach { beat ->
            BeatTile(beat) {
                session.editTrack(trackId, "beat", { t ->
                    val notes = Styles.drums(song.bars, *beat.rows.toTypedArray())
                    val merged = if (keepHits) t.notes else emptyList()
                    // Sorting by start keeps the track in time order after the merge. With
                    // keepHits on, a preset hit on a step the track already uses is added next to
                    // the old one; this code does not remove duplicates.
                    t.copy(notes = (merged + notes).sortedBy { it.start })
                })
                onDismiss()
            }
        }
    }
}

/** A preset tile: the beat's name over its rows in miniature. */
@Composable
private fun BeatTile(beat: Beat, onClick: () -> Unit) {
    Column(
        Modifier.fillMaxWidth().padding(bottom = 8.dp).clip(RoundedCornerShape(16.dp)).background(Theme.Bg3)
            .clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 12.dp)
    ) {
        Text(beat.name, color = Theme.Fg, fontSize = Music.BODY.sp)
        Text(beat.rows.joinToString(" · ") { it.first.short }, color = Theme.Fg4, fontSize = Music.SMALL.sp)
    }
}

/** Per-note editor: delete; velocity in 1/8 steps with column feedback. */
@Composable
fun NoteOptionsSheet(
    session: MusicMakerSession,
    trackId: String,
    note: Note,
    onDismiss: () -> Unit,
) {
    val song = session.song ?: return
    // Holds the note as last written. replace looks it up by equality, so after a velocity change
    // this must become the new copy, or the next click would no longer find it.
    var currentNote by remember { mutableStateOf(note) }
    // The bar divides start by a fixed 16 steps. A start of 37 gives 37 / 16 = 2.31, which
    // truncates to 2 and is shown as bar 3.
    val title = "${Theory.noteName(note.pitch)} · bar ${(note.start / 16).toInt() + 1}"

    /** Replaces the current note in the track and remembers the new one. */
    fun replace(next: Note, tag: String? = null) {
        session.editTrack(trackId, tag) { t ->
            val idx = t.notes.indexOf(currentNote)
            if (idx < 0) t
            else t.copy(notes = t.notes.toMutableList().apply { set(idx, next) })
        }
        // This update runs even when the note was not found in the track.
        currentNote = next
    }

    // Closing the sheet commits the pending edits before calling the caller's onDismiss.
    MusicSheet(title = title, onDismiss = { session.commit(); onDismiss() }) {
        Text("Velocity", color = Theme.Fg, fontSize = Music.BODY.sp)
        Spacer(Modifier.height(6.dp))
        // Converts velocity to a count of lit columns. 0.55 gives 4.4, which rounds to 4. 0.05
        // rounds to 0 and is raised to 1, so at least one column is always lit.
        val steps = ((currentNote.vel * 8).roundToInt()).coerceIn(1, 8)
        Row(
            modifier = Modifier.fillMaxWidth().height(56.dp),
            horizontalArrangement = Arrangement.spacedBy(2.dp),
        ) {
            // Column i sets velocity to i/8, so the values run from 0.125 to 1.0 and this editor
            // cannot reach zero. Lit columns get stronger toward the right: column 4 has alpha 0.5
            // + 0.5 × 4/8 = 0.75.
            for (i in 1..8) {
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .clip(RoundedCornerShape(4.dp))
                        .background(
                            if (i <= steps) Theme.Accent.copy(alpha = 0.5f + 0.5f * i / 8f)
                            else Theme.Bg3,
                        )
                        .clickable { replace(currentNote.copy(vel = i / 8f), tag = "vel") },
                )
            }
        }

        Spacer(Modifier.height(14.dp))
        PrimarySheetButton(label = "Delete note") {
            // List minus removes only the first note equal to currentNote. The deletion is
            // committed right away, before the sheet closes.
            session.editTrack(trackId, null) { t -> t.copy(notes = t.notes - currentNote) }
            session.commit()
            onDismiss()
        }
    }
}

/** Fills the track with chords from a progression. */
@Composable
fun SmartChordsSheet(session: MusicMakerSession, trackId: String, onDismiss: () -> Unit) {
    val song = session.song ?: return
    val track = song.track(trackId) ?: return
    var progression by remember { mutableStateOf(Theory.progressions.first()) }
    // The starting pattern depends on the track's instrument, through defaultPattern below.
    var pattern by remember { mutableStateOf(defaultPattern(track.instrument)) }
    var length by remember { mutableIntStateOf(16) }
    // Bass tracks start at octave 3 and all other tracks at their instrument's own octave. The
    // picker offers only octaves 2 to 5.
    var octave by remember { mutableIntStateOf(if (track.instrument.kind == InstrumentKind.Bass) 3 else track.instrument.octave) }
    var keepNotes by remember { mutableStateOf(false) }
    var variation by remember { mutableFloatStateOf(0.75f) }

    /** Generate chords from the current settings; optionally start playback from the top. */
    fun apply(play: Boolean) {
        // Reads the song again when the button is tapped, so key, scale and bar count are current
        // then and not as they were at composition.
        val song = session.song ?: return
        val generated = Theory.smartChords(
            progression, pattern, song.key, song.scale,
            octave, song.bars, length, variation,
        )
        session.editTrack(trackId) {
            // With keepNotes on, the generated chords are added after the existing notes, and the
            // sort by start then mixes them into time order.
            it.copy(notes = ((if (keepNotes) it.notes else emptyList()) + generated).sortedBy { n -> n.start })
        }
        // The cursor is moved to 0 before play, so playback starts from the top of the song. The
        // sheet closes after either button.
        if (play) { session.cursor = 0f; session.play() }
        onDismiss()
    }

    MusicSheet(title = "Smart chords", onDismiss = onDismiss) {
        Text("Generate chords in ${song.key} ${song.scale.label}", color = Theme.Fg4, fontSize = Music.SMALL.sp)
        ChipPicker(title = "Progression", values = Theory.progressions, selected = progression,
            label = { "${it.label} (${Theory.progressionLabel(it, song.scale)})" }, onSelect = { progression = it })
        ChipPicker(title = "Pattern", values = Theory.Pattern.entries, selected = pattern,
            label = { it.name }, onSelect = { pattern = it })
        ChipPicker(title = "Chord length", values = listOf(8, 16, 32), selected = length,
            label = { "$it steps" }, onSelect = { length = it })
        ChipPicker(title = "Range (octave)", values = listOf(2, 3, 4, 5), selected = octave,
            label = { "C$it" }, onSelect = { octave = it })

        Row(
            modifier = Modifier.fillMaxWidth().padding(bottom = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text("Keep existing notes", color = Theme.Fg2, fontSize = Music.BODY.sp,
                modifier = Modifier.weight(1f))
            PillSwitch(checked = keepNotes, onCheckedChange = { keepNotes = it }, size = "small")
        }
        Row(
            modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text("Variation", color = Theme.Fg2, fontSize = Music.BODY.sp,
                modifier = Modifier.weight(1f))
            // Shows the slider value as a whole percentage. 0.754 × 100 = 75.4, which rounds to
            // 75%.
            Text("${(variation * 100).roundToInt()}%", color = Theme.Accent,
                fontSize = Music.NUM.sp)
        }
        Slider(
            value = variation,
            onValueChange = { variation = it },
            valueRange = 0f..1f,
            modifier = Modifier.fillMaxWidth(),
        )
        Spacer(Modifier.height(4.dp))
        PrimarySheetButton(label = "Generate") { apply(play = false) }
        PrimarySheetButton(
            label = "Generate & play from top",
            background = Theme.Accent,
            color = Color.Black,
            modifier = Modifier.padding(top = 6.dp),
        ) { apply(play = true) }
    }
}

/** Default chord pattern for an instrument. */
private fun defaultPattern(instrument: Instrument): Theory.Pattern = when (instrument.kind) {
    // The instrument kind is checked first. Only for kinds not listed here does the specific
    // instrument choose between Arpeggio and Block.
    InstrumentKind.Guitar -> Theory.Pattern.Strum
    InstrumentKind.Bass -> Theory.Pattern.Bass
    InstrumentKind.Mallets -> Theory.Pattern.Arpeggio
    else -> when (instrument) {
        Instrument.Pluck, Instrument.Lead, Instrument.ChipLead -> Theory.Pattern.Arpeggio
        else -> Theory.Pattern.Block
    }
}

/** Velocity presets for a drum hit, plus column drag on the big bar. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun StepVelocitySheet(
    session: MusicMakerSession,
    trackId: String,
    note: Note,
    onDismiss: () -> Unit,
) {
    var currentNote by remember { mutableStateOf(note) }
    // getOrNull keeps a pitch outside the DrumPiece range from throwing; the title then shows
    // "Hit".
    val piece = DrumPiece.entries.getOrNull(note.pitch)
    // The step is shown as 1 to 16 within a bar. A start of 21 gives 21 % 16 = 5, shown as step 6.
    val title = "${piece?.label ?: "Hit"} · step ${(note.start.toInt() % 16) + 1}"

    /** Sets this hit's velocity in the track; the hit is found by pitch and start step. */
    fun set(vel: Float, tag: String? = "vel") {
        val next = currentNote.copy(vel = vel)
        // Finds the hit by pitch and a start within 0.001 of the remembered one, not by whole-note
        // equality. If nothing matches, the track is left unchanged, but currentNote still takes
        // the new velocity.
        session.editTrack(trackId, tag) { t ->
            val idx = t.notes.indexOfFirst {
                it.pitch == currentNote.pitch && abs(it.start - currentNote.start) < 0.001f
            }
            if (idx < 0) t
            else t.copy(notes = t.notes.toMutableList().apply { set(idx, next) })
        }
        currentNote = next
    }

    MusicSheet(title = title, onDismiss = { session.commit(); onDismiss() }) {
        // The four presets are spaced at least 0.22 apart. With the ±0.075 match window below, at
        // most one chip can be active at a time.
        val levels =
            listOf("Ghost" to 0.18f, "Soft" to 0.4f, "Normal" to 0.7f, "Loud" to 1.0f)
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            modifier = Modifier.fillMaxWidth(),
        ) {
            levels.forEach { (label, v) ->
                val active = abs(currentNote.vel - v) < 0.075f
                AppChip(
                    text = label,
                    active = active,
                    onClick = { set(v) },
                    modifier = Modifier.weight(1f),
                    activeBg = Theme.Accent,
                    activeFg = Color.Black,
                )
            }
        }
        // Filled in by onGloballyPositioned. The drag handlers read only its height and top, so
        // the value must be measured before a drag begins.
        var barRect by remember { mutableStateOf(Rect.Zero) }
        Text(
            "Drag up / down for fine control",
            color = Theme.Fg4,
            fontSize = Music.SMALL.sp,
            modifier = Modifier.padding(top = 10.dp, bottom = 6.dp),
        )
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(28.dp)
                .clip(RoundedCornerShape(6.dp))
                .background(Theme.Bg3)
                .onGloballyPositioned { barRect = it.boundsInRoot() }
                .pointerInput(Unit) {
                    // Running velocity for the current drag. It is set at drag start, changed by
                    // each move, and kept in 0 to 1.
                    var drag = 0f
                    // Touching sets velocity from the vertical position, with the top as 1. On a
                    // 100 px bar, a touch at y = 25 gives 0.75. Moving up 10 px then adds 10 / 100
                    // = 0.1 to the running value. The end of the drag commits.
                    detectDragGestures(
                        onDragStart = { o ->
                            val h = barRect.height.coerceAtLeast(1f)
                            val yAbs = (barRect.top + o.y).coerceIn(barRect.top, barRect.bottom)
                            set(1f - (yAbs - barRect.top) / h, tag = null)
                            drag = currentNote.vel
                        },
                        onDragEnd = { session.commit() },
                        onDrag = { change, drag2 ->
                            change.consume()
                            val h = barRect.height.coerceAtLeast(1f)
                            drag = (drag - drag2.y / h).coerceIn(0f, 1f)
                            set(drag)
                        },
                    )
                }
                .focusable()
                .onKeyEvent { e ->
                    if (e.type != KeyEventType.KeyDown) return@onKeyEvent false
                    // Up and Right raise velocity by 0.08, and Down and Left lower it by the same
                    // amount.
                    val d = when (e.key) {
                        Key.DirectionUp, Key.DirectionRight -> 0.08f
                        Key.DirectionDown, Key.DirectionLeft -> -0.08f
                        else -> 0f
                    }
                    // Other keys return false so they pass on to other handlers; arrow keys return
                    // true to consume the event.
                    if (d == 0f) {
                        false
                    } else {
                        set((currentNote.vel + d).coerceIn(0f, 1f))
                        true
                    }
                },
        ) {
            // The fill's width fraction equals the velocity, so the bar shows the value that the
            // drag and the keys are changing.
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth(currentNote.vel)
                    .background(Theme.Accent),
            )
        }
    }
}

/** Per-track instrument and mix settings. */
@Composable
fun TrackSettingsSheet(session: MusicMakerSession, track: SongTrack, onDismiss: () -> Unit) {
    val song = session.song ?: return
    // Re-read the live track so edits show up immediately.
    val t = song.track(track.id) ?: return
    // When true, the instrument picker is drawn after the sheet, outside its content.
    var pickerOpen by remember { mutableStateOf(false) }

    MusicSheet(title = t.name, onDismiss = onDismiss) {
        SheetSection("Instrument")
        AppCard {
            MusicRow(label = "Instrument", value = t.instrument.label, onClick = { pickerOpen = true })
        }

        SheetSection("Mix")
        AppCard {
            // Each slider move is sent with the "mix" tag, and releasing the slider commits.
            SliderRow(label = "Vol", value = t.volume, onValueChange = { v ->
                session.editTrack(t.id, "mix") { it.copy(volume = v) }
            }, onValueChangeFinished = { session.commit() })
            // Pan runs from -1 to 1 and is mapped to the slider's 0 to 1 range and back. A pan of
            // -0.5 shows at 0.25, and a slider value of 0.25 gives 0.25 × 2 - 1 = -0.5.
            SliderRow(label = "Pan", value = ((t.pan + 1f) / 2f),
                display = signed(t.pan),
                onValueChange = { v -> session.editTrack(t.id, "mix") { it.copy(pan = v * 2f - 1f) } },
                onValueChangeFinished = { session.commit() })
        }

        // Deletes the track through the session, then closes the sheet without calling commit
        // here.
        PrimarySheetButton(label = "Delete track") {
            session.edit { s -> s.copy(tracks = s.tracks.filter { it.id != t.id }) }
            onDismiss()
        }
    }

    if (pickerOpen) {
        // A pick closes the picker first, then edits the track. The track's color is always reset
        // to the new instrument's default color, even if it had been changed.
        InstrumentPicker(
            isDrum = t.instrument.isDrum,
            onDismiss = { pickerOpen = false },
            onPick = { inst ->
                pickerOpen = false
                session.editTrack(t.id) {
                    // The name follows the new instrument only while it still matches the old
                    // instrument's label, so a custom name is kept.
                    it.copy(
                        name = if (it.name.equals(it.instrument.label, ignoreCase = true)) inst.label else it.name,
                        instrument = inst,
                        color = inst.defaultColor(),
                    )
                }
            },
        )
    }
}
