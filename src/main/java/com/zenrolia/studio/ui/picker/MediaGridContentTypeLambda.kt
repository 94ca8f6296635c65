/*
 * Maps an index to the content type of items[index]. The list is read on every call, not copied.
 */
package com.zenrolia.studio.ui.picker

import kotlin.jvm.internal.Lambda

/** Media-grid content type for the given index: `contentType(items[index])`. */
class MediaGridContentTypeLambda(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : Lambda<Any?>(1), Function1<Int, Any?> {
    override fun invoke(ix: Int): Any? = contentType(items[ix])
}
