/*
 * Lets a per-item key function serve as an index-based key lambda. Each index must lie within
 * items.
 */
package com.zenrolia.studio.ui.thumbnail

/**
 * Maps an item index of LazyListScope.items to the key of the item at that index.
 */
internal class ItemKeyAdapter(
  private val key: (Any?) -> Any,
  private val items: List<Any?>,
) : Function1<Int, Any> {
  override fun invoke(i: Int): Any {
    return key(items[i])
  }
}
