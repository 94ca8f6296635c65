/*
 * Index-based adapter for a content type function: it looks up items[idx] and returns whatever
 * contentType gives, null included.
 */
package com.zenrolia.studio.ui.editor.panels

import com.zenrolia.studio.data.LibraryAudio

private class MyAudioTabLibraryContentType(
    private val contentType: (Any) -> Any?,
    private val items: List<LibraryAudio>,
) : (Int) -> Any? {
    override fun invoke(idx: Int): Any? = contentType(items[idx])
}
