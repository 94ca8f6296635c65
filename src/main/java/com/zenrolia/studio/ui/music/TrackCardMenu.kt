/*
 * Builds the dropdown entries for one track card and routes each choice either to a
 * caller-supplied callback or to a song edit through the session. Every click handler first sets
 * menuOpen to false, so the menu closes before any rename dialog, editor or song change follows.
 * Two entries are conditional: chord editing is hidden for drum instruments, and duplication is
 * offered only while the song has fewer than 20 tracks.
 */
package com.zenrolia.studio.ui.music

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.DeleteSweep
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.GraphicEq
import androidx.compose.material.icons.filled.Label
import androidx.compose.material.icons.filled.Tune
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.zenrolia.studio.music.Ids
import com.zenrolia.studio.music.Song
import com.zenrolia.studio.music.SongTrack

@Composable
internal fun ColumnScope.TrackCardMenu(
    track: SongTrack,
    session: MusicMakerSession,
    menuOpen: MutableState<Boolean>,
    onRename: () -> Unit,
    onChange: () -> Unit,
    onChords: () -> Unit,
    song: Song,
) {
    DropdownMenuItem(text = { Text("Edit clip") }, onClick = { openTrack(session, menuOpen, track) }, leadingIcon = { Icon(Icons.Filled.Edit, null) })
    DropdownMenuItem(text = { Text("Rename") }, onClick = { renameAndClose(onRename, menuOpen) }, leadingIcon = { Icon(Icons.Filled.Label, null) })
    DropdownMenuItem(text = { Text("Change instrument") }, onClick = { changeAndClose(onChange, menuOpen) }, leadingIcon = { Icon(Icons.Filled.Tune, null) })
    if (!track.instrument.isDrum) DropdownMenuItem(text = { Text("Edit chords") }, onClick = { chordsAndClose(onChords, menuOpen) }, leadingIcon = { Icon(Icons.Filled.GraphicEq, null) })
    // The limit is checked against the song passed in: with 19 tracks the item shows and a
    // duplicate makes 20, after which the item is hidden.
    if (song.tracks.size < 20) DropdownMenuItem(text = { Text("Duplicate") }, onClick = { duplicateTrack(session, menuOpen, track) }, leadingIcon = { Icon(Icons.Filled.ContentCopy, null) })
    DropdownMenuItem(text = { Text("Clear chords") }, onClick = { clearChordsEdit(session, track, menuOpen) }, leadingIcon = { Icon(Icons.Filled.DeleteSweep, null) })
    DropdownMenuItem(text = { Text("Remove from song") }, onClick = { removeTrack(session, menuOpen, track) }, leadingIcon = { Icon(Icons.Filled.Clear, null) })
}

private fun openTrack(session: MusicMakerSession, menuOpen: MutableState<Boolean>, track: SongTrack) {
    menuOpen.value = false
    session.openTrack(track.id)
}

private fun duplicateTrack(session: MusicMakerSession, menuOpen: MutableState<Boolean>, track: SongTrack) {
    menuOpen.value = false
    session.edit { s ->
        // The copy is inserted right after the original track
        val index = s.tracks.indexOfFirst { it.id == track.id }
        val tracks = s.tracks.toMutableList()
        // A fresh id keeps the copy apart from the original for the id-based lookups used by the
        // edit, clear and remove handlers; solo is reset, and a track named "Bass" becomes "Bass
        // copy".
        tracks.add(index + 1, track.copy(id = Ids.new(), name = track.name + " copy", solo = false))
        s.copy(tracks = tracks)
    }
}

private fun clearChordsEdit(session: MusicMakerSession, track: SongTrack, menuOpen: MutableState<Boolean>) {
    menuOpen.value = false
    session.editTrack(track.id) { it.clearChords() }
}

private fun removeTrack(session: MusicMakerSession, menuOpen: MutableState<Boolean>, track: SongTrack) {
    menuOpen.value = false
    // Every track with a matching id is dropped; if none matches, the list is unchanged.
    session.edit { s -> s.copy(tracks = s.tracks.filter { it.id != track.id }) }
}

/**
 * Only the notes the chords were written as are emptied, and the track's other fields stay as they
 * were.
 */
private fun SongTrack.clearChords(): SongTrack = copy(notes = emptyList())

private fun renameAndClose(onRename: () -> Unit, menuOpen: MutableState<Boolean>) {
    menuOpen.value = false
    onRename()
}

private fun changeAndClose(onChange: () -> Unit, menuOpen: MutableState<Boolean>) {
    menuOpen.value = false
    onChange()
}

private fun chordsAndClose(onChords: () -> Unit, menuOpen: MutableState<Boolean>) { menuOpen.value = false; onChords() }
