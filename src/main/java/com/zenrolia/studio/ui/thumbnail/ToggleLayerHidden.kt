/*
 * Maps a layer list, flipping hidden on each entry whose id matches the captured layer; other
 * entries pass through unchanged.
 */
package com.zenrolia.studio.ui.thumbnail

import com.zenrolia.studio.ui.photo.Layer

internal class ToggleLayerHidden(
    private val layer: Layer,
) : (List<Layer>) -> List<Layer> {
    override fun invoke(list: List<Layer>): List<Layer> = list.map {
        if (it.id == layer.id) it.copy(hidden = !it.hidden) else it
    }
}
