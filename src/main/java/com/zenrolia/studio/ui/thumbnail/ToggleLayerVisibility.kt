/*
 * Passes ToggleLayerHidden to updateLayers. The flip reads hidden from the list it is given, not
 * from the captured layer.
 */
package com.zenrolia.studio.ui.thumbnail

import com.zenrolia.studio.ui.photo.Layer

internal class ToggleLayerVisibility(
    private val session: ThumbSession,
    private val layer: Layer,
) : () -> Unit {
    override fun invoke() {
        session.updateLayers(ToggleLayerHidden(layer))
    }
}
