/*
 * Click callback that asks MusicStore to duplicate the song, passing only its id.
 */
package com.zenrolia.studio.ui.music

import com.zenrolia.studio.music.MusicStore
import com.zenrolia.studio.music.Song

internal class DuplicateSongAction(
    private val song: Song,
) : () -> Unit {

    override fun invoke() {
        MusicStore.duplicate(song.id)
    }
}
