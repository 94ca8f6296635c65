/*
 * The same index-to-item adapter, used for content types, which may be null.
 */
package com.zenrolia.studio.ui.editor.panels

private class SoundsTabItemContentType(
    private val contentType: (Any) -> Any?,
    private val items: List<SoundEntry>,
) : (Int) -> Any? {
    override fun invoke(idx: Int): Any? = contentType(items[idx])
}
