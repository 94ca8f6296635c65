/*
 * Edits a curve's points by tapping. A tap adds a point and a double tap removes one. Tap
 * positions are turned into 0..1 curve space, with y flipped so the bottom edge is 0. Results go
 * out through setPoints, and the list is never changed in place.
 */
package com.zenrolia.studio.ui.editor.panels

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import com.zenrolia.studio.data.CurvePoint
import kotlin.math.abs

suspend fun PointerInputScope.CurvesEditorPointerHandler(
    pts: List<CurvePoint>,
    setPoints: (List<CurvePoint>) -> Unit,
) {
    detectTapGestures(
        onDoubleTap = { curveOffset -> removeCurvePoint(pts, setPoints, curveOffset) },
        onTap = { curveOffset -> addCurvePoint(pts, setPoints, curveOffset) },
    )
}

// Removes the point under the tap; the two end points are never removed.
private fun PointerInputScope.removeCurvePoint(
    pts: List<CurvePoint>,
    setPoints: (List<CurvePoint>) -> Unit,
    curveOffset: Offset,
) {
    val x = curveOffset.x / size.width
    val hit = pts.indexOfFirst { abs(it.x - x) < 0.06f }
    // A hit of -1, the first index or the last index fails this test, so nothing is removed in
    // those cases.
    if (1 <= hit && hit < pts.size - 1) {
        setPoints(pts.filterIndexed { i, _ -> i != hit })
    }
}

// Adds a point unless one already lies that close in x.
private fun PointerInputScope.addCurvePoint(
    pts: List<CurvePoint>,
    setPoints: (List<CurvePoint>) -> Unit,
    curveOffset: Offset,
) {
    val x = curveOffset.x / size.width
    val y = 1f - curveOffset.y / size.height
    // With a width of 300, a tap at x 150 maps to 0.5. A point at 0.45 is 0.05 away, which is
    // under 0.06, so no point is added.
    if (pts.none { abs(it.x - x) < 0.06f }) {
        // Sorting by x keeps the list ordered, and the drag handler's neighbour bounds depend on
        // that order.
        setPoints((pts + CurvePoint(x, y)).sortedBy { it.x })
    }
}
