/*
 * Play action for a built-in sound row: toggles the preview of the entry's file through Previewer,
 * keyed by the entry's id.
 */
package com.zenrolia.studio.ui.editor.panels

import android.content.Context

internal class SoundsTabPreviewAction(
    private val ctx: Context,
    private val entry: SoundEntry,
) : () -> Unit {
    override fun invoke() {
        Previewer.toggle(ctx, entry.id, entry.file, null)
    }
}
