/*
 * Adapts a per-item key function to lookup by index; an index outside items throws
 * IndexOutOfBoundsException.
 */
package com.zenrolia.studio.ui.editor.panels

/** Runs the audio selection tab keyed item. */
internal class MyAudioTabKeyedItem(
    private val key: (it: Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val it = items[index]
        return key(it)
    }
}
