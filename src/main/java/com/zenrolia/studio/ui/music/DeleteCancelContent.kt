/*
 * Renders the delete popup's Cancel button. It only clears the deleting state to null and never
 * calls MusicStore, so the song is left unchanged.
 */
package com.zenrolia.studio.ui.music

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.zenrolia.studio.music.Song

/** Delete popup — cancel button. */
@Composable
internal fun DeleteCancelContent(
    deleting: MutableState<Song?>,
) {
    TextButton(
        onClick = remember { { deleting.value = null } },
    ) {
        Text("Cancel")
    }
}
