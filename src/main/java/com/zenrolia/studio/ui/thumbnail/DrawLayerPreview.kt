/*
 * Draws a layer's art centred and scaled to fit a preview cell. It measures the art with the layer
 * moved to the origin and unrotated, and fits it to 86% of the cell. It then draws the art through
 * the native canvas with opacity and visibility forced on.
 */
package com.zenrolia.studio.ui.thumbnail

import android.content.Context
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import com.zenrolia.studio.ui.photo.Images
import com.zenrolia.studio.ui.photo.Layer
import com.zenrolia.studio.ui.photo.LayerArt

internal class DrawLayerPreview(
    private val context: Context,
    private val layer: Layer,
    private val session: ThumbSession,
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        @Suppress("UNUSED_VARIABLE")
        val v = Images.version.value  // read so the preview redraws when the images change
        val art = LayerArt
        // Returns early and draws nothing when size gives null.
        val artSize = art.size(context, layer.copy(x = 0f, y = 0f, rotation = 0f), art.unit(session.W, session.H))
            ?: return
        // The smaller ratio keeps both sides inside the cell. For example, a 100x50 cell with
        // 200x50 art gives min(0.43, 0.86) = 0.43.
        val scale = minOf(
            scope.size.width * 0.86f / artSize.first,
            scope.size.height * 0.86f / artSize.second,
        )
        scope.drawIntoCanvas {
            val c = it.nativeCanvas
            c.save()
            c.translate(scope.size.width / 2f, scope.size.height / 2f)
            c.scale(scale, scale)
            art.draw(
                context, c,
                layer.copy(x = 0f, y = 0f, rotation = 0f, opacity = 1f, hidden = false),
                session.W, session.H, deep = false, slot = true,
            )
            c.restore()
        }
    }
}
