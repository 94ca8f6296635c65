/*
 * Returns null for every index after reading items[index], which throws when the index is out of
 * range.
 */
package com.zenrolia.studio.ui.captions

import com.zenrolia.studio.data.Caption

class CaptionItemType(private val items: List<Caption>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
