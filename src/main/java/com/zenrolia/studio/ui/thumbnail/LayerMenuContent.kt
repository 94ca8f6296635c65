/*
 * Fills a layer's dropdown menu. It wraps the session as update and selection callbacks and asks
 * layerMenu for the entries. It then emits one DropdownMenuItem per entry, whose click closes the
 * menu before running the action.
 */
package com.zenrolia.studio.ui.thumbnail

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.zenrolia.studio.ui.photo.Layer
import com.zenrolia.studio.ui.photo.layerMenu

internal class LayerMenuContent(
    private val layer: Layer,
    private val session: ThumbSession,
    private val menu: MutableState<Boolean>,
) : @Composable ColumnScope.() -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        // These are remembered per session, so recompositions reuse the same adapters.
        val updateLayers = remember(session) { ApplyLayerUpdate(session) }
        val selectLayer = remember(session) { SelectLayerId(session) }
        val items = layerMenu(layer, null, updateLayers, selectLayer)
        for (item in items) {
            // Keyed on the item, so a new handler is made only when the entry is no longer equal
            // to the previous one.
            val onClick = remember(item) { MenuItemClick(item, menu) }
            val icon = item.icon
            // Items without an icon get no leading slot at all.
            val leadingIcon = icon?.let { MenuItemIcon(it) }
            val content = MenuItemLabel(item)
            DropdownMenuItem(
                text = content,
                onClick = onClick,
                leadingIcon = leadingIcon,
            )
        }
    }
}
