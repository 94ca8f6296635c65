/*
 * Receives each playhead time as a Long. When its pixel position leaves the window, it hands the
 * needed scroll delta to scrollBy.
 */
package com.zenrolia.studio.ui.captions

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.FlowCollector

/**
 * Scrolls the strip when the playhead leaves the visible part, so that it lands at 30% of the width.
 */
internal class AutoScrollCollector(
    private val density: Density,
    private val pxPerSec: Float,
    private val scroll: ScrollState,
) : FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        val lead = with(density) { 32.dp.toPx() }
        val x = value / 1.0E6f * pxPerSec + lead
        val viewport = scroll.viewportSize
        // Example: with viewport 1000, scroll.value 0 and x 900, x exceeds 800, so target is 600
        // and the delta is 600. A viewport of zero does nothing.
        if (viewport > 0 && (x < scroll.value || x > viewport * 0.8f + scroll.value)) {
            val target = (x - viewport * 0.3f).toInt()
            scroll.scrollBy(((if (target < 0) 0 else target) - scroll.value).toFloat())
        }
    }
}
