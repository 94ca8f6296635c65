/*
 * Drags curve points. `drag` holds the index of the grabbed point, or -1 when none is grabbed.
 * Drag start picks that index, each move rewrites the point in the selected clip's active channel,
 * and drag end clears it. beginBatch and endBatch bracket every drag.
 */
package com.zenrolia.studio.ui.editor.panels

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import com.zenrolia.studio.data.CurvePoint
import com.zenrolia.studio.ui.editor.EditorState
import kotlin.math.abs

suspend fun PointerInputScope.curvesEditorDragHandler(
    pts: List<CurvePoint>,
    state: EditorState,
    drag: MutableIntState,
    channel: MutableIntState,
    setPoints: (List<CurvePoint>) -> Unit,
) {
    detectDragGestures(
        onDragStart = { tap -> beginCurveDrag(pts, state, drag, tap) },
        onDragEnd = { endCurveDrag(state, drag) },
        onDragCancel = { endCurveDrag(state, drag) },
    ) { change, _ -> moveCurvePoint(state, channel, drag, change, setPoints) }
}

// Picks the point nearest to the touch and opens an undo batch for the drag.
private fun PointerInputScope.beginCurveDrag(
    pts: List<CurvePoint>,
    state: EditorState,
    drag: MutableIntState,
    touch: Offset,
) {
    // Uses the pixel distance summed over x and y, with the point's y flipped back to screen
    // space. A point at (0.5, 0.5) on a 200 by 100 area is at pixel (100, 50).
    val nearest = pts.indices.minByOrNull { i ->
        abs(pts[i].x * size.width - touch.x) + abs((1 - pts[i].y) * size.height - touch.y)
    }
    // An empty point list leaves -1, so later moves do nothing.
    drag.intValue = nearest ?: -1
    state.beginBatch()
}

private fun endCurveDrag(state: EditorState, drag: MutableIntState) {
    drag.intValue = -1
    state.endBatch()
}

// Moves the dragged point, keeping it between its neighbours in x.
private fun PointerInputScope.moveCurvePoint(
    state: EditorState,
    channel: MutableIntState,
    drag: MutableIntState,
    change: PointerInputChange,
    setPoints: (List<CurvePoint>) -> Unit,
) {
    // Reads the live points from the selection instead of the list captured when the handler
    // started. Channel 1, 2 and 3 pick r, g and b, and any other value picks rgb. A missing
    // selection or a missing channel ends the move silently.
    val curves = state.sel?.adjust?.curves ?: return
    val points = when (channel.intValue) {
        1 -> curves.r
        2 -> curves.g
        3 -> curves.b
        else -> curves.rgb
    } ?: return
    val count = points.size
    val index = drag.intValue
    if (index >= 0 && index < count) {
        // With neighbours at 0.3 and 0.6, x is held in 0.32..0.58. The first point may reach 0 and
        // the last may reach 1.
        val lo = if (drag.intValue == 0) 0f else points[drag.intValue - 1].x + 0.02f
        val hi = if (drag.intValue == points.size - 1) 1f else points[drag.intValue + 1].x - 0.02f
        val newX = (change.position.x / size.width).coerceIn(lo, hi)
        val newY = (1f - change.position.y / size.height).coerceIn(0f, 1f)
        // Only the dragged index is replaced, so the order of the points is unchanged.
        setPoints(points.mapIndexed { i, p -> if (i == drag.intValue) CurvePoint(newX, newY) else p })
    }
}
