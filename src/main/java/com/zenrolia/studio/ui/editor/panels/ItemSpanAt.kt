/*
 * Adapts an item-based span function to the index-based span callback a lazy grid takes, looking
 * each item up in items.
 */
package com.zenrolia.studio.ui.editor.panels

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

/**
 * Span of the effect grid item at an index.
 */
class ItemSpanAt(
    private val span: (LazyGridItemSpanScope, Any?) -> GridItemSpan,
    private val items: List<Any?>
) : Function2<LazyGridItemSpanScope, Int, GridItemSpan> {
    override fun invoke(p1: LazyGridItemSpanScope, p2: Int): GridItemSpan {
        return spanValue(p1, p2)
    }

    private fun spanValue(
        tc: LazyGridItemSpanScope,
        index: Int
    ): GridItemSpan {
        // Throws from the list lookup if the index falls outside items.
        return span.invoke(tc, items[index])
    }
}
