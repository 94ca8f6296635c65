/*
 * Maps a grid index to the key computed for the item at that index.
 */
package com.zenrolia.studio.ui.templates

internal class TemplatesTabGridKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
