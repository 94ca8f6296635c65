/*
 * Click handler that passes the held caption's id to onDelete.
 */
package com.zenrolia.studio.ui.captions

import com.zenrolia.studio.data.Caption

internal class CaptionDeleteAction(
    private val onDelete: (String) -> Unit, private val caption: Caption,
) : Function0<Unit> {
    override fun invoke() {
        onDelete(caption.id)
    }
}
