/*
 * Gives null for every sound item, so callers get no value for any of them.
 */
package com.zenrolia.studio.ui.editor.panels

private class SoundsTabItemNullKey : (Any) -> Any? {
    override fun invoke(it: Any): Any? = null
}
