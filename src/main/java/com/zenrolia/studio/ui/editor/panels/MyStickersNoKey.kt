/*
 * An item-to-key function that ignores every item and always returns null.
 */
package com.zenrolia.studio.ui.editor.panels

object MyStickersNoKey : (Any) -> Nothing? {
    override fun invoke(item: Any): Nothing? = null
}
