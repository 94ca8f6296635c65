/*
 * Returns null for every item, so callers get no value for any item.
 */
package com.zenrolia.studio.ui.editor.panels

private class MyAudioTabLibraryNullKey : (Any) -> Any? {
    override fun invoke(it: Any): Any? = null
}
