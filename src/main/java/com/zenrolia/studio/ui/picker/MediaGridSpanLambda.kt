/*
 * Looks up the item at the index, passes it with the scope to span, and wraps the result's a value
 * in a fresh C.d_2.
 */
package com.zenrolia.studio.ui.picker

import C.p_2
import kotlin.jvm.internal.Lambda

/** Media-grid span for the given index: `span(scope, items[index])`. */
class MediaGridSpanLambda(
    private val span: (p_2, Any?) -> C.d_2,
    private val items: List<Any?>,
) : Lambda<C.d_2>(2), Function2<p_2, Int, C.d_2> {
    override fun invoke(scope: p_2, index: Int): C.d_2 =
        C.d_2(span(scope, items[index]).a)
}
