/*
 * Builds the body of the layer tool panel for one layer: a row of actions chosen by whether the
 * layer is a slot and by its kind, then the style panel for that kind. Every callback leads back
 * into the session. Style panels send edited copies to live and end with commit. The action row
 * changes the layer list through updateLayers and changes the selection through selectedId.
 */
package com.zenrolia.studio.ui.thumbnail

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zenrolia.studio.ui.common.Buzz
import com.zenrolia.studio.ui.common.Haptics
import com.zenrolia.studio.ui.photo.Action
import com.zenrolia.studio.ui.photo.Hint
import com.zenrolia.studio.ui.photo.Layer
import com.zenrolia.studio.ui.photo.LayerActionRow
import com.zenrolia.studio.ui.photo.LayerKind
import com.zenrolia.studio.ui.photo.LayerOps
import com.zenrolia.studio.ui.photo.ImageLookPanel
import com.zenrolia.studio.ui.photo.ShapeStylePanel
import com.zenrolia.studio.ui.photo.StickerLayerPanel
import com.zenrolia.studio.ui.photo.TextStylePanel
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AddPhotoAlternate
import androidx.compose.material.icons.rounded.ContentCut
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.material.icons.rounded.FindReplace
import androidx.compose.material.icons.rounded.Restore

/**
 * Body of the layer tool panel: the action row for the layer, followed by
 * the style panel that fits its kind.
 */
internal class LayerPanelContent(
    private val layer: Layer,
    private val session: ThumbSession,
    private val context: Context,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) = with(scope) {
        // Slots always get only Add photo, whatever their kind. Kinds other than Text and Image
        // get no extra actions.
        val layerActions: List<Action> = if (layer.isSlot) {
            listOf(Action(Icons.Rounded.AddPhotoAlternate, "Add photo", onClick = { session.fillSlot(layer.id) }))
        } else when (layer.kind) {
            LayerKind.Text -> listOf(
                Action(Icons.Rounded.Edit, "Edit text", onClick = { session.editingText = layer.id }),
            )
            // listOfNotNull drops the Uncut entry when the layer has no original to restore.
            LayerKind.Image -> listOfNotNull(
                Action(Icons.Rounded.ContentCut, "Cut out", onClick = { session.openCutout(layer.id) }),
                Action(Icons.Rounded.FindReplace, "Replace", onClick = { session.pickImageLayer(layer.id) }),
                if (layer.original != null) Action(Icons.Rounded.Restore, "Uncut", onClick = { session.restoreOriginal(layer.id) }) else null,
            )
            else -> emptyList()
        }
        // The arguments are, in order: the layer, its actions, a list-update handler, a selection
        // handler and a reset handler. The reset copies the layer as captured at composition, so
        // its other fields keep those values.
        LayerActionRow(
            layer,
            layerActions,
            { f -> session.updateLayers(f) },
            { id -> session.selectedId = id },
            {
                // Re-centre the layer and clear its rotation.
                session.updateLayers { LayerOps.replace(it, layer.copy(x = 0.5f, y = 0.5f, rotation = 0f)) }
                Haptics.tick(context, Buzz.Snap)
            },
        )
        Spacer(Modifier.padding(4.dp))
        when (layer.kind) {
            LayerKind.Text -> {
                // This assumes a Text layer always carries a text spec; a null spec throws here.
                TextStylePanel(
                    spec = layer.text!!,
                    onChange = { sp -> session.live(layer.copy(text = sp)) },
                    onCommit = { session.commit() },
                    onPickColor = { target -> session.eyedrop = target },
                )
            }
            // An Image slot shows a hint in place of ImageLookPanel.
            LayerKind.Image -> if (layer.isSlot) {
                Hint("Tap Add photo (or the spot itself) to put a face or product here. You can cut it out afterwards.")
            } else {
                ImageLookPanel(
                    layer = layer,
                    onLive = { updated -> session.live(updated) },
                    onCommit = { session.commit() },
                )
            }
            // Shape and Sticker panels take positional callbacks: the first for live updates, then
            // the one for commit.
            LayerKind.Shape -> {
                ShapeStylePanel(layer, { updated -> session.live(updated) }, { session.commit() })
            }
            LayerKind.Sticker -> {
                StickerLayerPanel(layer, { updated -> session.live(updated) }, { session.commit() })
            }
        }
    }
}
