/*
 * Turns drag gestures on the curve canvas into edits of the selected curve. The shared dragIdx
 * holds the grabbed point between callbacks, and -1 means no point is held. onDragStart sets it,
 * onDrag reads it, and onDragEnd clears it.
 */
package com.zenrolia.studio.ui.editor.panels

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import com.zenrolia.studio.data.CurvePoint
import com.zenrolia.studio.ui.editor.EditorState
import kotlin.math.abs

/** Drag gesture of the curve editor. Grabs the nearest curve point on touch-down, then each drag updates that one
 *  point (y mapped via [yToSpeed]); the whole drag runs inside one begin/end batch. */
internal class CurveDragHandler(
    private val st: EditorState,
    private val dragIdx: MutableState<Int>,
) {
    suspend operator fun invoke(t: PointerInputScope) {
        // Each move maps the pointer to a fraction of the canvas and clamps x to 0.02 inside its
        // neighbours. For example, with neighbours at 0.3 and 0.5, a pointer at 0.9 of the width
        // gives 0.48. Y is flipped so the top is 1. Each edit marks the preset Custom.
        t.detectDragGestures(
            onDragStart = { pos -> beginDragAtNearestPoint(st, t, dragIdx, pos) },
            onDragEnd = { endDragBatch(st, dragIdx) },
            onDragCancel = { endDragBatch(st, dragIdx) },
            onDrag = { change, _ ->
                val c = st.sel?.curve ?: return@detectDragGestures
                val i = dragIdx.value; if (i < 0) return@detectDragGestures
                val cw = t.size.width; val ch = t.size.height
                // clamp x between neighbours so points can't cross; endpoints pin to the sides
                val lo = if (i == 0) 0f else c[i - 1].x + 0.02f
                val hi = if (i == c.size - 1) 1f else c[i + 1].x - 0.02f
                val nx = if (i == 0) 0f else if (i == c.size - 1) 1f else
                    (change.position.x / cw).coerceIn(lo, hi)
                val ny = yToSpeed(1f - (change.position.y / ch).coerceIn(0f, 1f))
                st.updateSel { s0 -> s0.copy(curve = c.mapIndexed { idx, p -> if (idx == dragIdx.value) CurvePoint(nx, ny) else p }, curveName = "Custom") }
            },
        )
    }

    companion object {
        fun beginDragAtNearestPoint(st: EditorState, t: PointerInputScope, dragIdx: MutableState<Int>, c: Offset) {
            val c2 = st.sel?.curve ?: return
            val cw = t.size.width.toFloat(); val ch = t.size.height.toFloat()
            // Picks the point with the smallest sum of pixel distances along x and y, placing y
            // through speedToY as drawn. An empty curve leaves -1, so moves do nothing.
            val bi = c2.indices.minByOrNull { i ->
                abs(c2[i].x * cw - c.x) + abs((1f - speedToY(c2[i].y)) * ch - c.y)
            } ?: -1
            dragIdx.value = bi
            st.beginBatch() // one batch for the whole drag
        }

        fun endDragBatch(st: EditorState, dragIdx: MutableState<Int>) {
            // Resetting to -1 makes any later onDrag call return early.
            dragIdx.value = -1; st.endBatch()
        }
    }
}
