/*
 * Passes edited text to onText as (caption.id, text) for the caption held at construction.
 */
package com.zenrolia.studio.ui.captions

import com.zenrolia.studio.data.Caption

internal class CaptionTextChange(
    private val onText: (String, String) -> Unit, private val caption: Caption,
) : Function1<String, Unit> {
    override fun invoke(text: String) {
        onText(caption.id, text)
    }
}
