/*
 * Maps an index to the key of the list item at that position, and an index outside the list
 * throws.
 */
package com.zenrolia.studio.ui.thumbnail

class ItemKeyAt(private val key: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(i: Int): Any? = key(items[i])
}
