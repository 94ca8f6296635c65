/*
 * Turns pointer input on the step grid into note edits and scrolling. cellAt maps a pointer
 * position to a step and pitch, and a note counts as being in that cell when its pitch matches and
 * its floored start equals the step. One callback toggles that note, and another selects it for
 * velocity editing through velFor. The last two scroll horizontally via scrollBy and vertically
 * via vscroll, with flinger carrying a release velocity onward and being stopped when a cell is
 * toggled.
 */
package com.zenrolia.studio.ui.music

import android.content.Context
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import com.zenrolia.studio.music.Note
import com.zenrolia.studio.music.SongTrack
import com.zenrolia.studio.ui.common.Buzz
import com.zenrolia.studio.ui.common.Haptics
import kotlin.enums.EnumEntries
import kotlin.math.floor

/** Gestures for the step grid: toggle the note in a cell, pick a cell's note for velocity editing, drag and fling to scroll. */
internal suspend fun PointerInputScope.stepGridGestures(
    flinger: Flinger,
    notes: State<List<Note>>,
    session: MusicMakerSession,
    track: SongTrack,
    context: Context,
    cellPx: Float,
    rowPx: Float,
    total: Int,
    pieces: EnumEntries<*>,
    velFor: MutableState<Any?>,
    vscroll: ScrollState,
    viewW: MutableIntState,
) {
    gridGestures(
        { v ->
            flinger.stop()
            // The lookup reads the notes.value snapshot, and removal takes away the first note
            // equal to that match. For example, a note starting at 3.5 in row 5 matches step 3.
            cellAt(session, cellPx, rowPx, total, pieces, v)?.let { (step, pitch) ->
                val e = notes.value.firstOrNull { it.pitch == pitch && floor(it.start).toInt() == step }
                session.editTrack(track.id) { t ->
                    t.copy(notes = if (e != null) t.notes - e else t.notes + Note(step.toFloat(), 1f, pitch, 0.8f))
                }
                Haptics.tick(context)
                // Only a newly added note is played back.
                if (e == null) session.audition(track.id, pitch, 0.8f)
            }
        },
        { tapCell(notes, session, track, context, cellPx, rowPx, total, pieces, velFor, it) },
        { false },
        { _, _ -> },
        {},
        { v -> scrollBy(session, total, cellPx, viewW, v.x); vscroll.dispatchRawDelta(-v.y) },
        { vel -> flinger.fling(vel) { v -> scrollBy(session, total, cellPx, viewW, v.x); vscroll.dispatchRawDelta(-v.y) } },
    )
}

/** Finds the note in the cell under [at] (adding a new one when the cell is empty) and selects it for velocity editing. */
private fun tapCell(
    notes: State<List<Note>>,
    session: MusicMakerSession,
    track: SongTrack,
    context: Context,
    cellPx: Float,
    rowPx: Float,
    total: Int,
    pieces: EnumEntries<*>,
    velFor: MutableState<Any?>,
    at: Offset,
) {
    // When cellAt yields null, nothing is added or selected.
    val (step, pitch) = cellAt(session, cellPx, rowPx, total, pieces, at) ?: return
    val hit = notes.value.firstOrNull { it.pitch == pitch && floor(it.start).toInt() == step }
    val n: Note
    if (hit != null) n = hit
    else {
        // An empty cell gets a new one-step note at velocity 0.8, so velFor always points at a
        // note in the track.
        n = Note(step.toFloat(), 1f, pitch, 0.8f)
        session.editTrack(track.id) { t -> t.copy(notes = t.notes + n) }
    }
    Haptics.tick(context, Buzz.Keyframe)
    velFor.value = n
}
