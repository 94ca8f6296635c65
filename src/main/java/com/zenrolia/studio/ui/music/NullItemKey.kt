/*
 * A function object that returns null for any item it gets.
 */
package com.zenrolia.studio.ui.music

private object NullItemKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
