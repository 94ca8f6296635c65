/*
 * Lets a per-item content-type function serve as an index-based contentType lambda by looking up
 * the item at each index.
 */
package com.zenrolia.studio.ui.thumbnail

/**
 * Maps an item index of LazyListScope.items to the content type of the item at that index.
 */
internal class ItemContentTypeAdapter(
  private val contentType: (Any?) -> Any?,
  private val items: List<Any?>,
) : Function1<Int, Any?> {
  override fun invoke(i: Int): Any? {
    return contentType(items[i])
  }
}
