/*
 * Builds a new list in which every layer with the given id has its locked flag flipped, keeping
 * the others as they are.
 */
package com.zenrolia.studio.ui.thumbnail

import com.zenrolia.studio.ui.photo.Layer

internal class ToggleLockedInList(private val layer: Layer) : (List<Layer>) -> List<Layer> {
    override fun invoke(list: List<Layer>): List<Layer> = list.map { if (it.id == layer.id) it.copy(locked = !it.locked) else it }
}
