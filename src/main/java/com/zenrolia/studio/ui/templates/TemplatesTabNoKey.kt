/*
 * Returns null for every item, whatever it is, for callers that take an optional key.
 */
package com.zenrolia.studio.ui.templates

internal object TemplatesTabNoKey : (Any) -> Nothing? {
    override fun invoke(item: Any): Nothing? = null
}
