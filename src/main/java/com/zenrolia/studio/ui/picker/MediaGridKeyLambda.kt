/*
 * Turns an index into the key of the item at that position, reading items on every call.
 */
package com.zenrolia.studio.ui.picker

import kotlin.jvm.internal.Lambda

/** Media-grid key for the given index: `key(items[index])`. */
class MediaGridKeyLambda(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : Lambda<Any?>(1), Function1<Int, Any?> {
    override fun invoke(ix: Int): Any? = key(items[ix])
}
