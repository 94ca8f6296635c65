/*
 * Renders the clip at position idx as a sound row and names blank clips "Video audio". The row
 * never shows as playing. Its play button selects the clip in the editor, and its add button
 * deletes the clip.
 */
package com.zenrolia.studio.ui.editor.panels

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.zenrolia.studio.data.Clip
import com.zenrolia.studio.ui.common.Fmt
import com.zenrolia.studio.ui.editor.EditorState

private class MyAudioTabClipItem(
    private val items: List<Clip>,
    private val state: EditorState,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        idx: Int,
    ) {
        val c = items[idx]
        SoundRow(
            c.name.ifBlank { "Video audio" },
            Fmt.dur(c.durUs),
            false,
            onPlay = { state.selectedId = c.id },
            onAdd = { state.deleteClip(c) },
        )
    }
}
