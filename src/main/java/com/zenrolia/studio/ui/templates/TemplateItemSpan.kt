/*
 * Turns a span function that takes an item into one that takes an index, by looking the item up
 * first.
 */
package com.zenrolia.studio.ui.templates

/** Span of the item at the given index, taken from the span function. */
private class TemplateItemSpan(
    private val span: (Any?) -> E.D_2,
    private val items: List<Any?>,
) : (Int) -> E.D_2 {
    /**
     * An out-of-range index throws before span runs.
     */
    override fun invoke(index: Int): E.D_2 = span(items[index])
}
