/*
 * Builds the controls for one selected layer: an action row shared by every kind, a small gap,
 * then a style panel chosen by the layer's kind. Each callback is wrapped in remember keyed on the
 * session, plus the layer or context where the lambda captures them, so the lambdas stay stable
 * across recompositions and are rebuilt when those inputs change. Style panels send their edits
 * through session.live and call session.commit from their pick callback.
 */
package com.zenrolia.studio.ui.photo

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.TextFields
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zenrolia.studio.data.TextSpec
import com.zenrolia.studio.ui.common.Buzz
import com.zenrolia.studio.ui.common.Haptics

// Shared action row for the selected layer, followed by the style panel for its kind.
@Composable
internal fun ColumnScope.LayerPanelContent(layer: Layer, session: PhotoSession, context: Context) {
    // Only text layers get an extra action. It sets session.editingText to this layer's id, and
    // every other kind passes an empty list.
    val actions = if (layer.kind == LayerKind.Text) {
        val icon = Icons.Rounded.TextFields
        val onEdit = remember(session, layer) { { session.editingText = layer.id } }
        listOf(Action(icon, "Edit text", onClick = onEdit))
    } else {
        emptyList()
    }
    val onFirstChange = remember(session) { { f: (List<Layer>) -> List<Layer> -> session.updateLayers(f) } }
    val onSecondChange = remember(session) { { id: String? -> session.selectedId = id } }
    // This lambda fills the row's onDelete slot. It rewrites the layer through updateLayers and
    // then plays the snap haptic, and it is keyed on context as well because it captures it for
    // that tick.
    val onDelete = remember(session, layer, context) {
        {
            // Re-centre the layer and snap its angle back to zero.
            session.updateLayers { list ->
                LayerOps.replace(list, layer.copy(x = 0.5f, y = 0.5f, rotation = 0f))
            }
            Haptics.tick(context, Buzz.Snap)
        }
    }
    LayerActionRow(layer, actions, onFirstChange, onSecondChange, onDelete)
    Spacer(Modifier.height(4.dp))
    when (layer.kind) {
        LayerKind.Text -> {
            // Text layers are expected to carry a TextSpec, and a null here throws.
            val text = layer.text!!
            // Keyed on layer because the copy keeps this layer's other fields. A stale key would
            // write old values back along with the new style.
            val onTextStyle = remember(session, layer) { { sp: TextSpec -> session.live(layer.copy(text = sp)) } }
            val onBackPick = remember(session) { { session.commit() } }
            TextStylePanel(text, onTextStyle, onBackPick)
        }
        LayerKind.Shape -> {
            val onShapeChange = remember<(Layer) -> Unit>(session) { { session.live(it) } }
            val onShapeColorPick = remember(session) { { session.commit() } }
            ShapeStylePanel(layer, onShapeChange, onShapeColorPick)
        }
        LayerKind.Sticker -> {
            val onStickerChange = remember<(Layer) -> Unit>(session) { { session.live(it) } }
            val onStickerPick = remember(session) { { session.commit() } }
            StickerLayerPanel(layer, onStickerChange, onStickerPick)
        }
        LayerKind.Image -> {
            val onImageChange = remember<(Layer) -> Unit>(session) { { session.live(it) } }
            val onImageLookPick = remember(session) { { session.commit() } }
            ImageLookPanel(layer, onImageChange, onImageLookPick)
        }
    }
}
