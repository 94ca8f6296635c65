/*
 * Index-based adapter for an item-based content-type function, which reads the item from items
 * first.
 */
package com.zenrolia.studio.ui.editor.panels

/**
 * Content type of the effect grid item at an index.
 */
class ItemContentTypeAt(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }
}
