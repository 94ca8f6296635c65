/*
 * Lets a drag reshape the channel's curve. On start, the point nearest the touch is picked and its
 * index is stored in drag, the only state the three callbacks share. Each move rewrites that
 * point, clamped between its neighbours, and saves with false. The end clears the index and
 * commits session.hist.
 */
package com.zenrolia.studio.ui.photo

import U.b0_2
import com.zenrolia.studio.data.CurvePoint
import m0.c_2
import x.G_2
import y0.E_2
import y0.q_2
import y0.t_2
import kotlin.math.abs

internal suspend fun curvesEditorDrag(
    t: t_2,
    session: PhotoSession,
    ch: b0_2,
    drag: b0_2,
) {
    G_2.e(t, { c -> selectNearestPoint(session, ch, t, drag, c) }, { endDrag(session, drag) }, { q, c ->
        dragPoint(t, session, ch, drag, q, c)
    })
}

private fun selectNearestPoint(session: PhotoSession, ch: b0_2, t: t_2, drag: b0_2, c: c_2) {
    val list = currentCurvePoints(session, ch)
    // The packed size holds the width in its high 32 bits and the height in its low 32 bits.
    val w: Int = ((t as E_2).z shr 32).toInt()
    val h: Int = t.z.toInt()
    val px = c_2.e(c.a); val py = c_2.f(c.a)
    // Distance is the sum of the x and y pixel gaps, with y flipped; an empty list gives -1, so
    // later moves do nothing.
    val best = list.indices.minByOrNull { i -> abs(list[i].x * w - px) + abs((1f - list[i].y) * h - py) }
    setDragIndex(drag, best ?: -1)
}

private fun dragPoint(t: t_2, session: PhotoSession, ch: b0_2, drag: b0_2, q: q_2, c: c_2) {
    val list = currentCurvePoints(session, ch)
    if (dragIndex(drag) !in list.indices) return
    // A 0.02 gap keeps points strictly ordered by x; only the end points may reach 0 or 1.
    val lo = if (dragIndex(drag) == 0) 0f else list[dragIndex(drag) - 1].x + 0.02f
    val hi = if (dragIndex(drag) == list.size - 1) 1f else list[dragIndex(drag) + 1].x - 0.02f
    val f = (c_2.e(q.c) / ((t as E_2).z shr 32).toInt()).coerceIn(lo, hi)
    val f2 = (1f - c_2.f(q.c) / t.z.toInt()).coerceIn(0f, 1f)
    setCurvePoints(session, ch, list.mapIndexed { i, p -> if (i == dragIndex(drag)) CurvePoint(f, f2) else p }, false)
}

private fun endDrag(session: PhotoSession, drag: b0_2) {
    setDragIndex(drag, -1)
    session.hist?.commit()
}
