/*
 * Turns a key function that takes an item into one that takes an index, by reading items[idx]
 * first.
 */
package com.zenrolia.studio.ui.editor.panels

import com.zenrolia.studio.data.LibraryAudio

private class MyAudioTabLibraryKey(
    private val key: (Any) -> Any,
    private val items: List<LibraryAudio>,
) : (Int) -> Any? {
    override fun invoke(idx: Int): Any? = key(items[idx])
}
