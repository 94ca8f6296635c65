/*
 * A callback that selects the captured layer in the session and then calls onDismiss, in that
 * order.
 */
package com.zenrolia.studio.ui.thumbnail

import com.zenrolia.studio.ui.photo.Layer

internal class DismissAfterSelect(
    private val session: ThumbSession,
    private val layer: Layer,
    private val onDismiss: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        session.select(layer.id)
        onDismiss()
    }
}
