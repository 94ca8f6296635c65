/*
 * Maps taps on the curves editor to point edits for channel ch. A tap's position is divided by the
 * width and height packed into t's size to get 0–1 curve coordinates. One callback removes a point
 * near the tap and the other inserts a new point; both save through setCurvePoints with true.
 */
package com.zenrolia.studio.ui.photo

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import com.zenrolia.studio.data.CurvePoint
import kotlin.math.abs

internal suspend fun curvesEditorTap(
    t: PointerInputScope,
    session: PhotoSession,
    ch: MutableIntState,
) {
    t.detectTapGestures(
        onDoubleTap = { c -> removeNearPoint(t, session, ch, c) },
        onTap = { c -> addPointAt(t, session, ch, c) },
    )
}

private fun removeNearPoint(t: PointerInputScope, session: PhotoSession, ch: MutableIntState, c: Offset) {
    // The packed size holds the width in its high 32 bits.
    val f = c.x / t.size.width
    val list = currentCurvePoints(session, ch)
    val index = list.indexOfFirst { abs(it.x - f) < 0.06f }
    // Only inner points are removed, so the first and last points always stay; e.g. width 1000,
    // tap at 300 gives 0.3, which matches a point at 0.34.
    if (index in 1 until list.size - 1) setCurvePoints(session, ch, list.filterIndexed { i, _ -> i != index }, true)
}

private fun addPointAt(t: PointerInputScope, session: PhotoSession, ch: MutableIntState, c: Offset) {
    val f = c.x / t.size.width
    val f2 = 1f - c.y / t.size.height
    val list = currentCurvePoints(session, ch)
    // No point is added within 0.06 of an existing x, and the list is re-sorted so it stays
    // ordered by x.
    if (list.isNotEmpty() && list.any { abs(it.x - f) < 0.06f }) return
    setCurvePoints(session, ch, (list + CurvePoint(f, f2)).sortedBy { it.x }, true)
}
