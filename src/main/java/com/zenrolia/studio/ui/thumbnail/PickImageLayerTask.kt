/*
 * Imports a picked photo and either swaps it into an existing layer or adds it as a new layer. It
 * then selects that layer and closes the panel.
 */
package com.zenrolia.studio.ui.thumbnail

import com.zenrolia.studio.ui.Picked
import com.zenrolia.studio.ui.photo.Images
import com.zenrolia.studio.ui.photo.Layer
import com.zenrolia.studio.ui.photo.LayerKind
import com.zenrolia.studio.ui.photo.LayerOps
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ThumbSession.pickImageLayerTask(replace: String?, p: Picked) {
    val path = withContext(Dispatchers.IO) { pickImagePathTask(p) } ?: return
    // If the import or Images.peek gives nothing, the task ends with nothing changed.
    val photo = Images.peek(path) ?: return
    // Find the layer to replace by id; without one, a new photo layer is added.
    val target = replace?.let { id -> layers.firstOrNull { it.id == id } }
    if (target != null) {
        // The replaced layer keeps its id and every other field; only its name and source change.
        updateLayers { LayerOps.replace(it, target.copy(name = "Photo", src = path)) }
        selectedId = target.id; panel = TPanel.None
        message = "Tip: double-tap the photo (or Cut out) to remove its background"
    } else {
        // New layers start centered at 0.5, 0.5, with a scale from fitScale using 0.6.
        val layer = Layer(kind = LayerKind.Image, name = "Photo", x = 0.5f, y = 0.5f,
            scale = fitScale(photo, 0.6f), src = path)
        hist?.set(doc.copy(layers = doc.layers + layer))
        selectedId = layer.id; panel = TPanel.None
    }
}
