/*
 * Returns key(index, items[index]); an index outside items throws from the list read.
 */
package com.zenrolia.studio.ui.captions

import com.zenrolia.studio.data.Caption

class CaptionItemKey(
    private val key: Function2<Int, Caption, Any>, private val items: List<Caption>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(index, items[index])
}
