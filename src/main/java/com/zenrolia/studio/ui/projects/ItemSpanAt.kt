/*
 * Adapts a per-item span function to the grid's index-based span callback and forwards the span
 * scope unchanged.
 */
package com.zenrolia.studio.ui.projects

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

/** Maps a grid index to the span of the item at that index. */
class ItemSpanAt(
    private val span: (LazyGridItemSpanScope, Any?) -> GridItemSpan,
    private val items: List<*>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    /**
     * An index outside items throws, so the list must match the item count given to the grid.
     */
    override fun invoke(lazyGridItemSpanScope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        return span.invoke(lazyGridItemSpanScope, items[index])
    }
}
