/*
 * Renders the built-in sound at position idx as a row. The info line shows category, duration and
 * tempo. The play button uses SoundsTabPreviewAction, and the add button uses SoundsTabAddAction.
 */
package com.zenrolia.studio.ui.editor.panels

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.zenrolia.studio.ui.common.Fmt
import com.zenrolia.studio.ui.editor.EditorState

internal class SoundsTabItem(
    private val items: List<SoundEntry>,
    private val ctx: Context,
    private val state: EditorState,
    private val music: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        idx: Int,
    ) {
        val s = items[idx]
        SoundRow(
            name = s.name,
            info = s.category + " · " + Fmt.dur(s.durationMs * 1000) +
                (if (s.bpm > 0) " · ${s.bpm} bpm" else ""),
            playing = Previewer.playing == s.id,
            onPlay = SoundsTabPreviewAction(ctx, s),
            onAdd = SoundsTabAddAction(state, s, music),
        )
    }
}
