/*
 * Turns an item-based key function into an index-based one. The index must lie within items.
 */
package com.zenrolia.studio.ui.editor.panels

/**
 * Key of the effect grid item at an index.
 */
class ItemKeyAt(
    private val key: Function1<Any?, Any?>,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return key.invoke(items[index])
    }
}
