/*
 * Turns a span function that takes an item into one that takes an index, by looking the item up
 * first.
 */
package com.zenrolia.studio.ui.templates

import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan

/** Span of the item at the given index, taken from the span function. */
private class TemplateItemSpan(
    private val span: (Any?) -> StaggeredGridItemSpan,
    private val items: List<Any?>,
) : (Int) -> StaggeredGridItemSpan {
    /**
     * An out-of-range index throws before span runs.
     */
    override fun invoke(index: Int): StaggeredGridItemSpan = span(items[index])
}
