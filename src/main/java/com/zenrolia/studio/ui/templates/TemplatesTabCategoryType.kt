/*
 * Maps an index to the content type computed for that item, and passes a null result through as
 * is.
 */
package com.zenrolia.studio.ui.templates

internal class TemplatesTabCategoryType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
