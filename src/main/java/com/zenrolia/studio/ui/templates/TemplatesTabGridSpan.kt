/*
 * Maps a grid index to the span computed for that item. The result is cast, so a value that is not
 * a GridItemSpan throws.
 */
package com.zenrolia.studio.ui.templates

import androidx.compose.foundation.lazy.grid.GridItemSpan

internal class TemplatesTabGridSpan(
    private val span: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> GridItemSpan {
    override fun invoke(index: Int): GridItemSpan = span(items[index]) as GridItemSpan
}
