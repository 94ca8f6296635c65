/*
 * Adapts a per-item content-type function to lookup by index, reading items[index] and passing it
 * to contentType.
 */
package com.zenrolia.studio.ui.editor.panels

/** Runs the audio selection tab content type item. */
internal class MyAudioTabContentTypeItem(
    private val contentType: (it: Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val it = items[index]
        return contentType(it)
    }
}
