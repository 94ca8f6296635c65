/*
 * Adapts the session into a plain function that applies a list transform to its layers.
 */
package com.zenrolia.studio.ui.thumbnail

import com.zenrolia.studio.ui.photo.Layer

internal class ApplyLayerUpdate(private val session: ThumbSession) : ((List<Layer>) -> List<Layer>) -> Unit {
    override fun invoke(f: (List<Layer>) -> List<Layer>) = session.updateLayers(f)
}
