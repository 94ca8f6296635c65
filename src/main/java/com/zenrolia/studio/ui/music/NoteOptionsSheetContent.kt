/*
 * Builds the body of a sheet that edits one note of a track. Each control makes an edited copy of
 * the note held in cur and passes it to replace along with session and trackId. Duplicate and
 * Delete instead change the track's note list through session.editTrack, then call onDismiss to
 * close the sheet. Pitch changes are clamped to a fixed range, and length changes are capped so
 * the note ends within the song.
 */
package com.zenrolia.studio.ui.music

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zenrolia.studio.music.Note
import com.zenrolia.studio.music.Song
import com.zenrolia.studio.ui.common.ChipRow
import com.zenrolia.studio.ui.common.PillButton
import com.zenrolia.studio.ui.common.SectionLabel
import com.zenrolia.studio.ui.common.ValueSlider

@Composable
internal fun ColumnScope.Content(
    session: MusicMakerSession, trackId: String, song: Song,
    cur: MutableState<Note>, onDismiss: () -> Unit,
) {
    // These bounds clamp the four pitch buttons. A step that would cross a bound lands on the
    // bound, so "−12" from 30 gives 24, not 18.
    val lowestPitch = 24
    val highestPitch = 96

    // Velocity; the session commits when the slider is released.
    ValueSlider("Velocity", cur.value.vel, { replace(session, trackId, cur, cur.value.copy(vel = it), coalesceKey = "nvel") },
        range = 0.1f..1f, default = 0.8f, onCommit = { session.commit() })
    SectionLabel("Length")
    val gridLen = listOf(0.5f, 1f, 2f, 4f, 8f, 16f)
    // The chosen length is capped at the steps left after the note's start. With totalSteps 64 and
    // start 60, picking 8 stores 4. Unlike velocity, this replace passes no coalesceKey.
    ChipRow(gridLen, cur.value.len, { f: Float -> gridLabel(f) }, { l: Float ->
        replace(session, trackId, cur, cur.value.copy(len = l.coerceAtMost(song.totalSteps - cur.value.start)))
    })
    SectionLabel("Pitch")
    // Both button rows share this modifier: full width with 16dp padding on each side.
    val ent = Modifier.fillMaxWidth().padding(horizontal = 16.dp)
    Row(ent, horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
        // All four buttons take weight 1f, so they split the row's width evenly.
        PillButton(
            "−12", 
            { replace(
                session = session,
                trackId = trackId,
                cur = cur,
                newNote = cur.value.copy(
                    pitch = (cur.value.pitch - 12)
                        .let {
                            if (it < lowestPitch) lowestPitch
                            else it
                        }
                ),
            ) }, Modifier.weight(1f), compact = true, height = 44.dp)
        PillButton("−1", {
            replace(
                session = session,
                trackId = trackId,
                cur = cur,
                newNote = cur.value.copy(
                    pitch = (cur.value.pitch - 1)
                        .let {
                            if (it < lowestPitch) lowestPitch
                            else it
                        }
                ),
            )
         }, Modifier.weight(1f), compact = true, height = 44.dp)
        PillButton("+1", {
            replace(
                session = session,
                trackId = trackId,
                cur = cur,
                newNote = cur.value.copy(
                    pitch = (cur.value.pitch + 1)
                        .let {
                            if (it > highestPitch) highestPitch
                            else it
                        }
                ),
            )
        }, Modifier.weight(1f), compact = true, height = 44.dp)
        // The arguments are named, so passing cur last has the same effect as in the other three
        // buttons.
        PillButton("+12", {
            replace(
                session = session,
                trackId = trackId,
                newNote = cur.value.copy(
                    pitch = (cur.value.pitch + 12)
                        .let {
                            if (it > highestPitch) highestPitch
                            else it
                        }
                ),
                cur = cur,
            )
        }, Modifier.weight(1f), compact = true, height = 44.dp)
    }
    SheetGap()

    Row(ent, horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
        PillButton("Duplicate", { 
            // The copy starts where the original ends, so a note at start 8 with len 4 is copied
            // to start 12. It is added only if that start is still inside the song, and the sheet
            // closes either way.
            cur.value.copy(start = cur.value.start + cur.value.len).let { dupe ->
                if (dupe.start < song.totalSteps) {
                    // After the copy is appended, the list is sorted by start again so the track's
                    // notes stay in start order.
                    session.editTrack(trackId) { it.copy(notes = (it.notes + dupe).sortedBy { n -> n.start }) }
                }
                onDismiss()
            } }, Modifier.weight(1f), icon = P.a_2.f(), compact = true)
        // Kotlin's list minus element removes only the first note equal to cur.value. A duplicate
        // with the same start and fields would therefore remain.
        PillButton("Delete", { session.editTrack(trackId) { it.copy(notes = it.notes - cur.value) }; onDismiss() }, Modifier.weight(1f), icon = P.c_2.i(), compact = true)
    }
    Spacer(Modifier.size(1.dp))
}
