/*
 * Lets a drag reshape the channel's curve. On start, the point nearest the touch is picked and its
 * index is stored in drag, the only state the three callbacks share. Each move rewrites that
 * point, clamped between its neighbours, and saves with false. The end clears the index and
 * commits session.hist.
 */
package com.zenrolia.studio.ui.photo

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import com.zenrolia.studio.data.CurvePoint
import kotlin.math.abs

internal suspend fun curvesEditorDrag(
    t: PointerInputScope,
    session: PhotoSession,
    ch: MutableIntState,
    drag: MutableIntState,
) {
    t.detectDragGestures({ c -> selectNearestPoint(session, ch, t, drag, c) }, { endDrag(session, drag) }, { endDrag(session, drag) }) { q, c ->
        dragPoint(t, session, ch, drag, q, c)
    }
}

private fun selectNearestPoint(session: PhotoSession, ch: MutableIntState, t: PointerInputScope, drag: MutableIntState, c: Offset) {
    val list = currentCurvePoints(session, ch)
    // The packed size holds the width in its high 32 bits and the height in its low 32 bits.
    val w: Int = t.size.width
    val h: Int = t.size.height
    val px = c.x; val py = c.y
    // Distance is the sum of the x and y pixel gaps, with y flipped; an empty list gives -1, so
    // later moves do nothing.
    val best = list.indices.minByOrNull { i -> abs(list[i].x * w - px) + abs((1f - list[i].y) * h - py) }
    setDragIndex(drag, best ?: -1)
}

private fun dragPoint(t: PointerInputScope, session: PhotoSession, ch: MutableIntState, drag: MutableIntState, q: PointerInputChange, c: Offset) {
    val list = currentCurvePoints(session, ch)
    if (dragIndex(drag) !in list.indices) return
    // A 0.02 gap keeps points strictly ordered by x; only the end points may reach 0 or 1.
    val lo = if (dragIndex(drag) == 0) 0f else list[dragIndex(drag) - 1].x + 0.02f
    val hi = if (dragIndex(drag) == list.size - 1) 1f else list[dragIndex(drag) + 1].x - 0.02f
    val f = (q.position.x / t.size.width).coerceIn(lo, hi)
    val f2 = (1f - q.position.y / t.size.height).coerceIn(0f, 1f)
    setCurvePoints(session, ch, list.mapIndexed { i, p -> if (i == dragIndex(drag)) CurvePoint(f, f2) else p }, false)
}

private fun endDrag(session: PhotoSession, drag: MutableIntState) {
    setDragIndex(drag, -1)
    session.hist?.commit()
}
