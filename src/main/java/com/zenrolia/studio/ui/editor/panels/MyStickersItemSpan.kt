/*
 * Maps an index to a span by running span on items[index] inside the receiving
 * LazyGridItemSpanScope, so span can read that scope's line sizes.
 */
package com.zenrolia.studio.ui.editor.panels

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class MyStickersItemSpan(private val span: LazyGridItemSpanScope.(Any) -> GridItemSpan, private val items: List<Any>) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan = scope.span(items[index])
}
