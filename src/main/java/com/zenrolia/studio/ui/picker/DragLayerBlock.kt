/*
 * Graphics-layer block for a tray item: while dragging, it shifts the item by the live drag offset
 * and enlarges it by 8 percent, and otherwise it resets both.
 */
package com.zenrolia.studio.ui.picker

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.graphics.GraphicsLayerScope

internal class DragLayerBlock(
    private val dragging: Boolean,
    private val dragDx: MutableFloatState,
) : Function1<androidx.compose.ui.graphics.GraphicsLayerScope, Unit> {
  override fun invoke(layer: androidx.compose.ui.graphics.GraphicsLayerScope) {
    val dx = if (dragging) dragDx.floatValue else 0f
    layer.translationX = dx
    layer.scaleX = if (dragging) 1.08f else 1f
    layer.scaleY = if (dragging) 1.08f else 1f
  }
}
