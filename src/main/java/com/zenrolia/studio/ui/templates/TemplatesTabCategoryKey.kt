/*
 * Maps a list index to the key the given function computes for the item at that index.
 */
package com.zenrolia.studio.ui.templates

internal class TemplatesTabCategoryKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
