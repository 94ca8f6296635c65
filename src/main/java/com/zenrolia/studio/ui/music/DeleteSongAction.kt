/*
 * Click callback that only marks the song in the shared deleting state; DeleteConfirmContent
 * performs the actual removal.
 */
package com.zenrolia.studio.ui.music

import androidx.compose.runtime.MutableState
import com.zenrolia.studio.music.Song

internal class DeleteSongAction(
    private val song: Song,
    private val deleting: MutableState<Song?>,
) : () -> Unit {

    override fun invoke() {
        deleting.value = song
    }
}
