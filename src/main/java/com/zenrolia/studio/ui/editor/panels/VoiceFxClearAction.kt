/*
 * Draws the "None" tile of the voice effect grid, marked when the clip has no effect. Tapping it
 * sets voiceFx to null through state.updateSel.
 */
package com.zenrolia.studio.ui.editor.panels

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import com.zenrolia.studio.data.Clip
import com.zenrolia.studio.ui.editor.EditorState

internal class VoiceFxClearAction(
    private val clip: Clip,
    private val state: EditorState,
) {
    @Composable
    operator fun invoke(item: LazyGridItemScope) {
        FxTile("None", clip.voiceFx == null) { state.updateSel { it.copy(voiceFx = null) } }
    }
}
