/*
 * Returns null for every item, so all items share one content type.
 */
package com.zenrolia.studio.ui.thumbnail

internal object NullContentType : (Any?) -> Any? {
  override fun invoke(item: Any?): Any? {
    return null
  }
}
