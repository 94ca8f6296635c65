/*
 * Maps an index to the content type of the list item at that position.
 */
package com.zenrolia.studio.ui.thumbnail

class ItemTypeAt(private val contentType: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(i: Int): Any? = contentType(items[i])
}
