/*
 * Turns a per-item key function into an index-based one by first fetching the item at that index.
 */
package com.zenrolia.studio.ui.exports

private class ExportsListItemsKeyWrapper(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
