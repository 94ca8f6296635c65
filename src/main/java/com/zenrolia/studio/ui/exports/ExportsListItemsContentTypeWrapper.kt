/*
 * Turns a per-item content-type function into an index-based one by looking up the item at that
 * index before calling it.
 */
package com.zenrolia.studio.ui.exports

private class ExportsListItemsContentTypeWrapper(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
