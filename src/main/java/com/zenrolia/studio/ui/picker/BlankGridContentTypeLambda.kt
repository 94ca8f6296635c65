/*
 * Adapts a per-item contentType function to the index-based form a lazy grid asks for, looking up
 * items on each call.
 */
package com.zenrolia.studio.ui.picker

import kotlin.jvm.internal.Lambda

/** `BlankGrid` lazy-grid content type = `contentType(items[index])`, materialized for the given index. */
class BlankGridContentTypeLambda(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : Lambda<Any?>(1), Function1<Int, Any?> {
    override fun invoke(ix: Int): Any? = contentType(items[ix])
}
