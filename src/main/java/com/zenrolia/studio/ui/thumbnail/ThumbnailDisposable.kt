/*
 * Closes the thumbnail session when its effect is disposed, but only if no Thumbnail screen left
 * on the navigation stack holds that same session.
 */
package com.zenrolia.studio.ui.thumbnail

import androidx.compose.runtime.DisposableEffectResult
import com.zenrolia.studio.ui.Nav
import com.zenrolia.studio.ui.Screen

class ThumbnailDisposable(
    private val session: ThumbSession,
) : DisposableEffectResult {
    override fun dispose() {
        // chiude la sessione solo se nessuna schermata Thumbnail nello stack la usa ancora
        val stack = Nav.stack
        // The identity check (===) counts only the very same session object.
        if (!stack.any({
                it is Screen.Thumbnail &&
                    it.session === session
            })
        ) {
            session.close()
        }
    }
}
