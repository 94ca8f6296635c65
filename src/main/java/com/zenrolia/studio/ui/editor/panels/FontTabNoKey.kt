/*
 * An item-to-key function that ignores its argument and always returns null.
 */
package com.zenrolia.studio.ui.editor.panels

object FontTabNoKey : (Any) -> Nothing? {
    override fun invoke(item: Any): Nothing? = null
}
