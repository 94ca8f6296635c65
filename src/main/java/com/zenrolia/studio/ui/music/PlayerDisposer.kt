/*
 * A Compose disposal callback that stops and releases the given player, unlinks it from the
 * session, and then flushes the session.
 */
package com.zenrolia.studio.ui.music

import androidx.compose.runtime.DisposableEffectResult
import com.zenrolia.studio.music.MusicPlayer

/** Stops + releases the player when the maker leaves the hierarchy, then flushes the session. */
class PlayerDisposer(
    private val player: MusicPlayer?,
    private val session: MusicMakerSession,
) : DisposableEffectResult {
    override fun dispose() {
        // Stop and release the player, detach it from the session, then flush.
        if (player != null) {
            session.stop()
            player.release()
            // Clears the reference only if the session still holds this exact player, so a newer
            // player set meanwhile is kept.
            if (session.player === player) session.player = null
        }
        // Flushing runs even when no player was given.
        session.flush()
    }
}
