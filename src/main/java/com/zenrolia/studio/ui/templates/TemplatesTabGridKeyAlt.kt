/*
 * Maps a grid index to the key computed for that item, the same way the grid key does.
 */
package com.zenrolia.studio.ui.templates

internal class TemplatesTabGridKeyAlt(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
