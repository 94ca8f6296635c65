/*
 * The argument is ignored, so any item, including null, yields null.
 */
package com.zenrolia.studio.ui.picker

import kotlin.jvm.internal.Lambda

/** Returns `null` for every item. */
object MediaGridNullKeyLambda : Lambda<Nothing?>(1), Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? = null
}
