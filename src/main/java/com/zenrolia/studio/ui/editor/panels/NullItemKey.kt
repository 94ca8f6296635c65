/*
 * Maps every item to null, whatever the item is.
 */
package com.zenrolia.studio.ui.editor.panels

/**
 * Default content type of the effect grid items: always null.
 */
object NullItemKey : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Nothing? = null
}
