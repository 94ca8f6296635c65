/*
 * Turns a template-based span lambda into the index-based form that lazy grids call, resolving
 * each index against items.
 */
package com.zenrolia.studio.ui.editor.panels

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import com.zenrolia.studio.data.TextTemplate

class TemplatesItemSpan(
    private val span: LazyGridItemSpanScope.(TextTemplate) -> GridItemSpan,
    private val items: List<TextTemplate>,
) : Function2<LazyGridItemSpanScope, Int, GridItemSpan> {
  /**
   * An extension lambda takes its receiver as its first argument, so span(itemScope, t) equals
   * itemScope.span(t).
   */
  override fun invoke(
      itemScope: LazyGridItemSpanScope,
      index: Int,
  ): GridItemSpan = span(itemScope, items[index])
}
