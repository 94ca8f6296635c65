/*
 * Receives each playhead time as a Long. When its pixel position leaves the window, it hands the
 * needed scroll delta to t.C_2.E.
 */
package com.zenrolia.studio.ui.captions

import Z0.b_2
import f3.e_2
import v.w0_2

/**
 * Scrolls the strip when the playhead leaves the visible part, so that it lands at 30% of the width.
 */
internal class AutoScrollCollector(
    private val density: b_2,
    private val pxPerSec: Float,
    private val scroll: w0_2,
) : e_2<Long> {
    override suspend fun emit(value: Long) {
        val lead = density.T(32)
        val x = value / 1.0E6f * pxPerSec + lead
        val viewport = scroll.b.h()
        // Example: with viewport 1000, scroll.a.h() 0 and x 900, x exceeds 800, so target is 600
        // and the delta is 600. A viewport of zero does nothing.
        if (viewport > 0 && (x < scroll.a.h() || x > viewport * 0.8f + scroll.a.h())) {
            val target = (x - viewport * 0.3f).toInt()
            t.C_2.E(scroll, ((if (target < 0) 0 else target) - scroll.a.h()).toFloat())
        }
    }
}
