/*
 * Locks or unlocks a layer through the session; only its id is matched, so the flag currently in
 * the list gets flipped.
 */
package com.zenrolia.studio.ui.thumbnail

import com.zenrolia.studio.ui.photo.Layer

internal class ToggleLockAction(private val session: ThumbSession, private val layer: Layer) : () -> Unit {
    override fun invoke() {
        val toggle = ToggleLockedInList(layer)
        session.updateLayers(toggle)
    }
}
