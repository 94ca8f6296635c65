/*
 * Turns an index-and-item key function into an index-only one by looking up the item in the list.
 */
package com.zenrolia.studio.ui.picker

import com.zenrolia.studio.ui.Picked

private class TrayItemsKeyLambda(
    private val key: Function2<Int, Picked, Any>,
    private val items: List<Picked>,
) : Function1<Int, Any> {
  override fun invoke(i: Int) = key.invoke(i, items[i])
}
