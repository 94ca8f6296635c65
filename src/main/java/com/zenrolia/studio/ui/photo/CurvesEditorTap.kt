/*
 * Maps taps on the curves editor to point edits for channel ch. A tap's position is divided by the
 * width and height packed into t's size to get 0–1 curve coordinates. One callback removes a point
 * near the tap and the other inserts a new point; both save through setCurvePoints with true.
 */
package com.zenrolia.studio.ui.photo

import U.b0_2
import com.zenrolia.studio.data.CurvePoint
import m0.c_2
import x.h1_2
import y0.E_2
import y0.t_2
import kotlin.math.abs

internal suspend fun curvesEditorTap(
    t: t_2,
    session: PhotoSession,
    ch: b0_2,
) {
    h1_2.d(
        t,
        { c -> removeNearPoint(t, session, ch, c) },
        null,
        null,
        { c -> addPointAt(t, session, ch, c) }
    )
}

private fun removeNearPoint(t: t_2, session: PhotoSession, ch: b0_2, c: c_2) {
    // The packed size holds the width in its high 32 bits.
    val f = c_2.e(c.a) / ((t as E_2).z shr 32).toInt()
    val list = currentCurvePoints(session, ch)
    val index = list.indexOfFirst { abs(it.x - f) < 0.06f }
    // Only inner points are removed, so the first and last points always stay; e.g. width 1000,
    // tap at 300 gives 0.3, which matches a point at 0.34.
    if (index in 1 until list.size - 1) setCurvePoints(session, ch, list.filterIndexed { i, _ -> i != index }, true)
}

private fun addPointAt(t: t_2, session: PhotoSession, ch: b0_2, c: c_2) {
    val f = c_2.e(c.a) / ((t as E_2).z shr 32).toInt()
    val f2 = 1f - c_2.f(c.a) / t.z.toInt()
    val list = currentCurvePoints(session, ch)
    // No point is added within 0.06 of an existing x, and the list is re-sorted so it stays
    // ordered by x.
    if (list.isNotEmpty() && list.any { abs(it.x - f) < 0.06f }) return
    setCurvePoints(session, ch, (list + CurvePoint(f, f2)).sortedBy { it.x }, true)
}
