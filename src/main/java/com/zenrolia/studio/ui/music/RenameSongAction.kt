/*
 * Click callback that marks a song for renaming by writing it into the shared renaming state.
 */
package com.zenrolia.studio.ui.music

import androidx.compose.runtime.MutableState
import com.zenrolia.studio.music.Song

internal class RenameSongAction(
    private val song: Song,
    private val renaming: MutableState<Song?>,
) : () -> Unit {

    override fun invoke() {
        renaming.value = song
    }
}
