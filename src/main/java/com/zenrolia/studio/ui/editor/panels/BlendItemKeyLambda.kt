/*
 * Turns a per-item key function into a per-index one by looking up the index in items.
 */
package com.zenrolia.studio.ui.editor.panels

internal class BlendItemKeyLambda(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(p1: Int): Any = key(items[p1])
}
