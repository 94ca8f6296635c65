/*
 * Shows a horizontally scrolling row of template cards, each previewing the current document
 * restyled with that template's layers. A template's layers are built once for each template id
 * and aspect, and its preview is drawn by ThumbArt on the native canvas, scaled down from session
 * width to card width. Tapping a card hands the template to the session and gives a haptic tick.
 */
package com.zenrolia.studio.ui.thumbnail

import android.content.Context
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.unit.dp
import com.zenrolia.studio.ui.common.Buzz
import com.zenrolia.studio.ui.common.Haptics
import com.zenrolia.studio.ui.photo.Hint
import com.zenrolia.studio.ui.photo.Images
import com.zenrolia.studio.ui.photo.Layer

/** Templates drawer: ready-made looks. Picking one swaps in its text and shapes (and where photos go) while keeping every picture, and Undo brings the old layout back. */
@Composable
internal fun TemplatesPanelContent(doc: ThumbDoc, session: ThumbSession, ctx: Context) {
    // A small preview of the document with the given layers, each text fitted by the session.
    fun DrawScope.drawPreview(layers: List<Layer>) {
        // Read so the preview redraws when images change.
        Images.version.intValue
        val bg = doc.bg.image?.let { Images.get(ctx, it) }
        // The scale maps document units to preview pixels: a 300-pixel-wide canvas with session.W
        // at 1280 gives k ≈ 0.234.
        val k = size.width / session.W
        drawContext.canvas.nativeCanvas.apply {
            // The save and restore pair keeps this scale from leaking into anything else drawn on
            // the same canvas.
            save(); scale(k, k)
            // Drawing uses a copy of the document with the template's text-fitted layers, so the
            // real document is never changed. Photos are left out of the preview, but the face is
            // drawn.
            ThumbArt.draw(ctx, this, doc.copy(layers = layers.map { session.fitText(it) }), session.W, session.H, bg, trusted = false, masks = true)
            restore()
        }
    }
    Row(
        Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(16.dp, 4.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        ThumbTemplates.all.forEach { t ->
            val layers = remember(t.id, doc.aspect) { t.build(doc.aspect) }
            // Wide aspects get wider cards. At a ratio of 16/9 (≈1.78) a card is 150 dp wide and
            // about 84 dp tall, while at a square ratio of 1.0 it is 86 by 86.
            val previewW = (if (doc.aspect.ratio >= 1.2f) 150 else 86).dp
            Column(
                Modifier.width(previewW).clickable {
                    session.applyTemplate(t)
                    Haptics.tick(ctx, Buzz.Tap)
                },
            ) {
                // The preview height is the card width divided by the aspect ratio, so the card
                // keeps the document's shape.
                Canvas(Modifier.size(previewW, previewW / doc.aspect.ratio).clip(RoundedCornerShape(10))) {
                    drawPreview(layers)
                }
                Text(t.name, Modifier.padding(top = 4.dp), maxLines = 1, style = MaterialTheme.typography.labelLarge)
                Text(
                    t.hint,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    maxLines = 2,
                    style = MaterialTheme.typography.labelSmall,
                )
            }
        }
    }
    Hint("Templates replace the text and shapes; your photos drop into the new photo spots. Undo brings the old layout back.")
}
