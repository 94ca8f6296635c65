/*
 * Reorders the picked list by long-press dragging: a shared index and horizontal offset follow the
 * dragged item, start records its current position, and end or cancel reset them to -1 and zero.
 */
package com.zenrolia.studio.ui.picker

import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.input.pointer.PointerInputScope
import com.zenrolia.studio.ui.Picked
import kotlin.math.roundToInt

internal suspend fun PointerInputScope.dragReorder(
    picked: MutableList<Picked>,
    p: Picked,
    dragIndex: MutableIntState,
    dragDx: MutableFloatState,
    itemPx: Float,
) {
  val onDragStart = { _: androidx.compose.ui.geometry.Offset ->
    dragIndex.intValue = picked.indexOf(p)
    dragDx.floatValue = 0f
  }
  val onDragCancel = {
    dragIndex.intValue = -1
    dragDx.floatValue = 0f
  }
  val onDragEnd = {
    dragIndex.intValue = -1
    dragDx.floatValue = 0f
  }
  detectDragGesturesAfterLongPress(
      onDragStart = onDragStart,
      onDrag = { ch, amount ->
        ch.consume()
        dragDx.floatValue = dragDx.floatValue + amount.x
        // Move the dragged item by as many whole item widths as the offset covers.
        val steps = (dragDx.floatValue / itemPx).roundToInt()
        if (steps != 0 && dragIndex.intValue >= 0) {
          // With itemPx 100, index 2 and offset 160, steps rounds to 2 and the target is 4,
          // clamped to the last valid index.
          val to = (dragIndex.intValue + steps).coerceIn(0, picked.size - 1)
          if (to != dragIndex.intValue) {
            val moved = picked.removeAt(dragIndex.intValue)
            picked.add(to, moved)
            // Keeps only the offset not yet turned into moves, so 160 becomes -40 after moving two
            // places.
            dragDx.floatValue = dragDx.floatValue - (to - dragIndex.intValue) * itemPx
            dragIndex.intValue = to
          }
        }
      },
      onDragEnd = onDragEnd,
      onDragCancel = onDragCancel,
  )
}
