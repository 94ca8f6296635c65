/*
 * Gives tray items no content type; an out-of-range index still throws from the list lookup.
 */
package com.zenrolia.studio.ui.picker

import com.zenrolia.studio.ui.Picked

private class TrayItemsContentTypeLambda(
    private val items: List<Picked>,
) : Function1<Int, Any?> {
  // The item is looked up, but no content type is given.
  override fun invoke(i: Int): Any? {
    items[i]
    return null
  }
}
