/*
 * Builds the dropdown items for one step-grid row, where index is the row's pitch and total is the
 * number of steps. Each fill option rewrites the track's notes through session.editTrack, dropping
 * every note at that pitch and adding evenly spaced ones, while Clear row only drops them. Every
 * choice then sets rowMenu to null to close the menu.
 */
package com.zenrolia.studio.ui.music

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.zenrolia.studio.music.Note
import com.zenrolia.studio.music.SongTrack

/** Row menu of the step grid: fills the row's pitch at a fixed step interval, or clears the row. */
@Composable
internal fun ColumnScope.StepGridRowMenu(
    session: MusicMakerSession,
    track: SongTrack,
    index: Int,
    total: Int,
    rowMenu: MutableState<Any?>
) {
    // Replaces the row's notes with one note every [every] steps, starting at [offset], then closes the menu.
    fun fill(every: Int, offset: Int = 0) {
        // Notes at other pitches are kept. For example, total 16 with every 4 and offset 2 gives
        // starts 2, 6, 10 and 14, each one step long at velocity 0.8.
        session.editTrack(track.id) { tr ->
            tr.copy(
                notes = tr.notes.filter { it.pitch != index } +
                    (offset until total step every).map { Note(it.toFloat(), 1f, index, 0.8f) }
            )
        }
        rowMenu.value = null
    }

    DropdownMenuItem(
        text = { Text("Every 4 steps") },
        onClick = { fill(4) }
    )
    DropdownMenuItem(
        text = { Text("Every 2 steps") },
        onClick = { fill(2) }
    )
    DropdownMenuItem(
        text = { Text("Every step") },
        onClick = { fill(1) }
    )
    DropdownMenuItem(
        text = { Text("Every 4 steps, offset 2") },
        onClick = { fill(4, 2) }
    )
    DropdownMenuItem(
        text = { Text("Clear row") },
        onClick = {
            session.editTrack(track.id) { tr -> tr.copy(notes = tr.notes.filter { it.pitch != index }) }
            rowMenu.value = null
        }
    )
}
