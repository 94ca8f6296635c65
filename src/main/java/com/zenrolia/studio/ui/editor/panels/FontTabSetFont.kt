/*
 * Returns a copy of the given TextSpec with only its font replaced by the stored id.
 */
package com.zenrolia.studio.ui.editor.panels

import com.zenrolia.studio.data.TextSpec

/** Apply the font to the current text spec. */
internal class FontTabSetFont(private val id: String) : (TextSpec) -> TextSpec {
    override fun invoke(t: TextSpec): TextSpec = t.copy(font = id)
}
