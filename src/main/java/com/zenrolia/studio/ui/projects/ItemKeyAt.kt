/*
 * Adapts a per-item key function to the grid's per-index key lookup.
 */
package com.zenrolia.studio.ui.projects

/** Maps a grid index to the key of the item at that index. */
class ItemKeyAt(
    private val key: (Any?) -> Any,
    private val items: List<*>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
