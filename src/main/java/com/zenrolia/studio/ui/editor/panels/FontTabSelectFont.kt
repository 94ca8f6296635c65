/*
 * A click callback that passes a FontTabSetFont transform for id to EditorState.text.
 */
package com.zenrolia.studio.ui.editor.panels

import com.zenrolia.studio.ui.editor.EditorState

internal class FontTabSelectFont(private val st: EditorState, private val id: String) : () -> Unit {
    override fun invoke() {
        st.text(FontTabSetFont(id))
    }
}
