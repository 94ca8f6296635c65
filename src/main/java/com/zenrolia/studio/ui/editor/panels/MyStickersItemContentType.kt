/*
 * Maps an index to a content type via items[index]; an index outside items throws.
 */
package com.zenrolia.studio.ui.editor.panels

class MyStickersItemContentType(private val contentType: (Any) -> Any?, private val items: List<Any>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
