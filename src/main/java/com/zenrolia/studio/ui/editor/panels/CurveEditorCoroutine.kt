/*
 * Turns double taps on the curve area into edits of the selected clip's curve. A tap either adds
 * or removes a point, and the result is stored under the curve name "Custom".
 */
package com.zenrolia.studio.ui.editor.panels

import com.zenrolia.studio.data.Clip
import com.zenrolia.studio.data.CurvePoint
import com.zenrolia.studio.ui.editor.EditorState

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

internal class CurveEditorCoroutine(private val state: EditorState) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(t: PointerInputScope) {
        t.detectTapGestures(onDoubleTap = { editCurve(t, state, it) })
    }

    companion object {
        private fun withCustomCurve(list: List<CurvePoint>, clip: Clip): Clip {
            return clip.copy(curve = list, curveName = "Custom")
        }

        // A double tap near an inner point removes it; anywhere else a new point is added.
        private fun editCurve(t: PointerInputScope, state: EditorState, c: Offset) {
            val width = t.size.width
            val height = t.size.height
            val f = c.x / width
            // The tap is scaled to 0..1 on both axes. y is flipped so that the bottom edge is 0.
            val g = 1f - (c.y / height)
            val s = yToSpeed(g)
            val curve = state.sel?.curve ?: return
            val idx = curve.indexOfFirst { kotlin.math.abs(it.x - f) < 0.05f }
            // idx is -1 when no point lies within 0.05 in x. Both that case and a hit on the first
            // or last point add a point, so endpoints are never removed. With five points, idx 0
            // or 4 adds and idx 2 removes.
            val updated = if (idx !in 1 until curve.size - 1) {
                // Re-sorting keeps the points in x order after appending.
                val added = (curve + CurvePoint(f, s)).sortedBy { it.x }
                added
            } else {
                curve.filterIndexed { i, _ -> i != idx }
            }
            state.updateSel { withCustomCurve(updated, it) }
        }

    }
}
