/*
 * Adapts a per-item grid span function to the index-based form by looking up each index in items,
 * so an index outside the list throws.
 */
package com.zenrolia.studio.ui.editor.panels

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal class BlendItemSpanLambda(
    private val span: (LazyGridItemSpanScope, Any?) -> GridItemSpan,
    private val items: List<Any?>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(p1: LazyGridItemSpanScope, p2: Int): GridItemSpan = span(p1, items[p2])
}
