/*
 * Loads a layer's source photo and, only when the layer has a mask, its mask bitmap. Either value
 * of the returned pair may be null.
 */
package com.zenrolia.studio.ui.thumbnail

import android.graphics.Bitmap
import com.zenrolia.studio.engine.MediaProbe
import com.zenrolia.studio.ui.photo.Images
import com.zenrolia.studio.ui.photo.Layer

private fun ThumbSession.openCutoutTask(src: String, layer: Layer): Pair<Bitmap?, Bitmap?> {
    val photo: Bitmap? = Images.load(app, src)
    val mask = layer.mask?.let { MediaProbe.bitmap(app, it, 2048) }
    return photo to mask
}
