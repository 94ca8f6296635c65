/*
 * Turns touches on the piano roll into note edits and scrolling. A tap either removes the note
 * under the finger or adds a new one. A hold reports the note under the finger to onInspect. A
 * drag that starts on a note moves or resizes it, writing each change to the track under the
 * "drag" tag and calling session.commit when it ends. Pans and flings scroll the view within
 * clamped bounds. The four vars below are shared by onDragStart, onDrag and onDragEnd, so onDrag
 * only edits after onDragStart has grabbed a note.
 */
package com.zenrolia.studio.ui.music

import android.content.Context
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import com.zenrolia.studio.music.Note
import com.zenrolia.studio.music.SongTrack
import com.zenrolia.studio.music.Theory
import com.zenrolia.studio.ui.common.Buzz
import com.zenrolia.studio.ui.common.Haptics
import kotlin.math.roundToInt

// Wires the piano roll's tap, hold, note drag, pan and fling handling onto the shared [gridGestures] skeleton.
//
// [onDragStart] hands back a plain [Boolean]: true when the touch grabbed a note (move/resize),
// false when it landed on empty space.
suspend fun PointerInputScope.pianoRollGestures(
    flinger: Flinger,
    session: MusicMakerSession,
    track: SongTrack,
    context: Context,
    total: Int,
    notes: State<List<Note>>,
    rowPx: Float,
    stepPx: Float,
    onInspect: (Note?) -> Unit,          // tap-and-hold on a note
    viewW: State<Float>,
    rows: Int,
    viewH: State<Float>,
) {
    // onDrag looks this note up in the track to find which entry to replace, so it must always
    // equal the copy that was last written.
    var heldNote: Note? = null           // note as last written to the track during a drag
    var dragNote: Note? = null           // note as it was when the drag started
    var moveRight = false                // which end the initial touch grabbed
    // Total finger offset since the drag began, so every update is measured from dragNote instead
    // of adding up rounded per-event steps.
    var accumulated = Offset.Zero

    val onTap: (Offset) -> Unit = { e ->
        flinger.stop()
        val tappedNote = pianoRollHit(session, notes, rowPx, stepPx, e)
        if (tappedNote != null) {
            // Tapping an existing note removes it.
            session.editTrack(track.id) { t -> t.copy(notes = t.notes - tappedNote) }
            Haptics.tick(context)
        } else {
            val pitch = session.rollPitchAt(rowPx, e.y)
            val start = session.snapStep(session.rollStepAt(stepPx, e.x))
            // Uses the same pitch range of 24 to 96 that the drag clamps to.
            if (pitch in 24..96 && start >= 0f && start < total) {
                // Length is cut at the track end: with total 64, start 62 and noteLen 4, the note
                // gets length 2.
                val created = Note(start, minOf(session.noteLen, total - start), pitch, 0.8f)
                // Re-sorting keeps the track's notes ordered by start.
                session.editTrack(track.id) { t -> t.copy(notes = (t.notes + created).sortedBy { it.start }) }
                Haptics.tick(context)
                session.audition(track.id, pitch, 0.8f)
            }
        }
    }
    val onHold: (Offset) -> Unit = { e ->
        val note = pianoRollHit(session, notes, rowPx, stepPx, e)
        if (note != null) {
            Haptics.tick(context, Buzz.Keyframe)
            onInspect(note)
        }
    }
    val onDragStart: (Offset) -> Boolean = { e ->
        flinger.stop()
        val held = pianoRollHit(session, notes, rowPx, stepPx, e)
        if (held != null) {
            // Grabbing near the right end of the block resizes, anywhere else moves.
            val rightEdge = (held.start + held.len) * stepPx - session.rollScrollX
            // The resize zone is the larger of 18 dp and a quarter of the block. With density 2,
            // stepPx 20 and len 4, that gives max(36, 20), so the last 36 px resize.
            moveRight = e.x > rightEdge - maxOf(density * 18, held.len * stepPx * 0.25f)
            heldNote = held; dragNote = held
            accumulated = Offset.Zero
            true
        } else false
    }
    val onDrag: (Offset, Offset) -> Unit = { delta, _ ->
        val drag = dragNote
        val held = heldNote
        if (drag != null && held != null) {
            accumulated += delta
            // Example: with stepPx 20 and accumulated.x 50, deltaX is 2.5 steps before quantizing.
            val deltaX = accumulated.x / stepPx
            // A snap of zero or less falls back to a quarter-step grid.
            val step = if (session.snap > 0f) session.snap else 0.25f
            val moved = if (moveRight) {
                val end = Theory.quantize(drag.start + drag.len + deltaX, step)
                // The end is kept at least one step past the start where the track allows, and no
                // later than total.
                drag.copy(len = end.coerceIn(minOf(drag.start + step, total.toFloat()), total.toFloat()) - drag.start)
            } else {
                // Start is clamped so the whole note fits. Dragging up (negative y) by 3 rows
                // raises the pitch by 3.
                drag.copy(
                    start = Theory.quantize(drag.start + deltaX, step)
                        .coerceIn(0f, total - minOf(drag.len, total.toFloat())),
                    pitch = (drag.pitch - (accumulated.y / rowPx).roundToInt()).coerceIn(24, 96))
            }
            // Edits only when the quantized note changed, not on every pixel of movement.
            if (moved != held) {
                // Crossing onto a new pitch: audition it and tick.
                if (moved.pitch != held.pitch) {
                    session.audition(track.id, moved.pitch, moved.vel)
                    Haptics.tick(context, Buzz.Snap)
                }
                session.editTrack(track.id, "drag") { t ->
                    val index = t.notes.indexOf(held)
                    // If the held note is no longer in the track, the track is returned unchanged.
                    if (index < 0) {
                        t
                    } else {
                        val list = t.notes.toMutableList()
                        list[index] = moved
                        t.copy(notes = list)
                    }
                }
                heldNote = moved
            }
        }
    }
    // Clearing both notes makes any later onDrag calls do nothing until the next note grab.
    val onDragEnd: () -> Unit = {
        session.commit()
        heldNote = null
        dragNote = null
    }
    // Subtracting the delta makes the content follow the finger.
    val onPan: (Offset) -> Unit = { delta ->
        session.rollScrollX = pianoRollClampX(total, stepPx, viewW, session.rollScrollX - delta.x)
        session.rollScrollY = pianoRollClampY(rows, rowPx, viewH, session.rollScrollY - delta.y)
    }
    val onFling: (Offset) -> Unit = { velocity ->
        flinger.fling(velocity) { delta: Offset ->
            session.rollScrollX = pianoRollClampX(total, stepPx, viewW, session.rollScrollX - delta.x)
            session.rollScrollY = pianoRollClampY(rows, rowPx, viewH, session.rollScrollY - delta.y)
        }
    }

    gridGestures(onTap, onHold, onDragStart, onDrag, onDragEnd, onPan, onFling)
}
