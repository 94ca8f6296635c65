/*
 * Renders the delete popup's Delete button. It removes the song from MusicStore by id and then
 * clears the deleting state to null, which ends the pending deletion.
 */
package com.zenrolia.studio.ui.music

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.zenrolia.studio.music.MusicStore
import com.zenrolia.studio.music.Song

/** Delete popup — confirm button. */
@Composable
internal fun DeleteConfirmContent(
    song: Song,
    deleting: MutableState<Song?>,
) {
    TextButton(
        onClick = remember(song) {
            {
                MusicStore.delete(song.id)
                // The state is cleared only after the store call returns.
                deleting.value = null
            }
        },
    ) {
        Text("Delete")
    }
}
