/*
 * Looks up the entry at idx and returns its key from the wrapped function.
 */
package com.zenrolia.studio.ui.editor.panels

private class SoundsTabItemKey(
    private val key: (Any) -> Any,
    private val items: List<SoundEntry>,
) : (Int) -> Any? {
    override fun invoke(idx: Int): Any? = key(items[idx])
}
