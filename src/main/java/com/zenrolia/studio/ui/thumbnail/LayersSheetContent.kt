/*
 * Renders the layers panel of a bottom sheet for a ThumbSession: a title and hints, then a lazy
 * list with one row per layer, with the front-most layer first. Each row reads its layer's state
 * from the session and sends every action back to it by layer id. A tap selects the layer and
 * closes the sheet, and the eye and lock buttons toggle those flags. A long press opens a menu to
 * reorder, duplicate or delete the layer.
 */
package com.zenrolia.studio.ui.thumbnail

import com.zenrolia.studio.ui.photo.LayerOps
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.LockOpen
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zenrolia.studio.ui.photo.Hint
import com.zenrolia.studio.ui.photo.Layer

/**
 * Holds the session, context and dismiss callback that the sheet body passes on to buildLayerList.
 */
internal class LayersSheetContent(
    private val session: ThumbSession,
    private val context: android.content.Context,
    private val onDismiss: () -> Unit,
) {
    @Composable 
    operator fun invoke(sheet: ColumnScope) {
        val style = MaterialTheme.typography.titleMedium
        Text("Layers", modifier = Modifier.padding(horizontal = 20.dp, vertical = 4.dp), style = style)
        Hint("Top of the list is in front. Long-press a layer for more (order, duplicate, delete).")
        val layers = session.layers
        // The empty hint is shown in addition to the list, not instead of it, so the empty
        // LazyColumn and the bottom spacer still follow it.
        if (layers.isEmpty()) Hint("Add text, photos, stickers or shapes to get started.", Modifier.padding(vertical = 16.dp))

        // The list scrolls inside a height of at most 460dp rather than growing with the number of
        // layers.
        val modifier = Modifier.fillMaxWidth().heightIn(max = 460.dp)
        LazyColumn(modifier = modifier) {
            buildLayerList(layers, context, session, onDismiss, this)
        }

        Spacer(Modifier.height(24.dp))
    }

    companion object {
        /**
         * Adds one item per layer to a caller's LazyListScope, so any lazy list builder can reuse
         * it. The session owns all layer state, and each handler passes the layer's id to it when
         * clicked.
         */
        @OptIn(ExperimentalFoundationApi::class)
        fun buildLayerList(
            list: List<Layer>,
            context: android.content.Context,
            sessionObj: ThumbSession,
            closeSheet: () -> Unit,
            lazyScope: LazyListScope
        ) {
            // The front-most layer is shown first
            val reversed = list.asReversed()
            // Keys are layer ids, so ids must be unique within the list, because a lazy list
            // rejects duplicate keys. Keying by id keeps each row's remembered state attached to
            // its layer when the order changes.
            fun key(layer: Layer) = layer.id

            // With layers [A, B, C], C is last and so in front, and reversed gives C at index 0, B
            // at 1 and A at 2. asReversed is a view, so indexes map onto the original list without
            // copying it.
            lazyScope.items(
                count = reversed.size,
                key = { index -> key(reversed[index]) },
                contentType = { null }
            ) { index ->
                val layer = reversed[index]
                // Whether the menu is open is kept per row, and because items are keyed by id it
                // follows the layer rather than the row's position.
                var expanded by remember { mutableStateOf(false) }

                Box {
                    // Tap and long press cover the whole row. The highlight is chosen by comparing
                    // the layer's id with selectedId each time the row is composed.
                    Row(
                        modifier = Modifier.fillMaxWidth()
                            .combinedClickable(
                                onLongClick = { expanded = true },
                                onClick = {
                                    sessionObj.selectedId = layer.id
                                    closeSheet()
                                }
                            )
                            .background(if (layer.id == sessionObj.selectedId) MaterialTheme.colorScheme.secondaryContainer.copy(alpha = 0.5f) else Color.Transparent)
                            .padding(horizontal = 16.dp, vertical = 6.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Clipping before the background rounds the dark backdrop, and
                        // drawLayerThumbnail draws the layer into it using the context and
                        // session.
                        Canvas(Modifier.size(56.dp, 40.dp).clip(RoundedCornerShape(8.dp)).background(Color(0xFF2A2D31))) {
                            DrawLayerPreview(context, layer, sessionObj)(this)
                        }
                        Spacer(Modifier.size(12.dp))
                        // Slot layers show a fixed name instead of their label. Hidden layers keep
                        // their row but use the dimmer onSurfaceVariant color.
                        Text(
                            if (layer.isSlot) "Photo spot" else layer.label,
                            modifier = Modifier.weight(1f),
                            color = if (layer.hidden) MaterialTheme.colorScheme.onSurfaceVariant else MaterialTheme.colorScheme.onSurface,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                        // Each icon shows the flag as it was read on this composition, and the
                        // button only asks the session to toggle it.
                        IconButton(onClick = { sessionObj.updateLayers(ToggleLayerHidden(layer)) }) {
                            Icon(if (layer.hidden) Icons.Filled.VisibilityOff else Icons.Filled.Visibility, contentDescription = null)
                        }
                        IconButton(onClick = { sessionObj.updateLayers(ToggleLockedInList(layer)) }) {
                            Icon(if (layer.locked) Icons.Filled.Lock else Icons.Filled.LockOpen, contentDescription = null)
                        }
                    }
                    // Every menu action closes the menu first and then hands the layer id to the
                    // matching session operation.
                    DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
                        DropdownMenuItem(text = { Text("Bring forward") }, onClick = {
                            expanded = false
                            sessionObj.updateLayers { LayerOps.forward(it, layer.id) }
                        })
                        DropdownMenuItem(text = { Text("Send backward") }, onClick = {
                            expanded = false
                            sessionObj.updateLayers { LayerOps.backward(it, layer.id) }
                        })
                        DropdownMenuItem(text = { Text("Duplicate") }, onClick = {
                            expanded = false
                            sessionObj.updateLayers { LayerOps.duplicate(it, layer.id).first }
                        })
                        DropdownMenuItem(text = { Text("Delete") }, onClick = {
                            expanded = false
                            sessionObj.updateLayers { LayerOps.remove(it, layer.id) }; sessionObj.select(null)
                        })
                    }
                }
            }
        }
    }
}
