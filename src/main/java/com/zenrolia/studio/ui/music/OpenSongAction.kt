/*
 * Wraps opening a song in the session as a reusable no-argument click callback.
 */
package com.zenrolia.studio.ui.music

import com.zenrolia.studio.music.Song

internal class OpenSongAction(
    private val session: MusicMakerSession,
    private val song: Song,
) : () -> Unit {

    override fun invoke() {
        session.open(song)
    }
}
