/*
 * Draws a clip's blend settings: a fixed four-column lazy grid with one pill per BlendMode entry,
 * followed by an opacity slider. The composable invoke builds the grid and hands its cells to
 * populateBlendGrid. That function compares the clip's current blend with each entry to highlight
 * the match, and passes clicks with the chosen mode to blendClickAction. Slider changes go through
 * applyOpacity, which writes the value as the "opacity" property through state.setProp and returns
 * the resulting Clip. The grid and the slider both read the Clip given to invoke, so each
 * recomposition shows that clip's values.
 */
package com.zenrolia.studio.ui.editor.panels

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zenrolia.studio.data.BlendMode
import com.zenrolia.studio.data.Clip
import com.zenrolia.studio.ui.editor.EditorState

internal class BlendPanelLambda(
    private val state: EditorState
) {
    @Composable
    operator fun invoke(c: Clip, p2: Boolean) {
        // Blend grid: 4 columns
        LazyVerticalGrid(
            columns = GridCells.Fixed(4),
            modifier = Modifier
                .fillMaxWidth()
                .height(150.dp)
                .padding(horizontal = 12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Three 40dp rows plus two 8dp gaps take 136dp, so the 150dp height shows up to twelve
            // modes before the grid has to scroll.
            populateBlendGrid(c, state, this)
        }
        // Opacity
        EditSlider(state, "Opacity", c.opacity, 0f..1f, 1f) { cl, v -> applyOpacity(state, cl, v) }
    }

    companion object {
        private fun populateBlendGrid(c: Clip, state: EditorState, grid: LazyGridScope) {
            val entries = BlendMode.entries
            // With a null key, cells are identified by position, and the constant null content
            // type puts every cell in one reuse pool. The selected mode is found by equality with
            // c.blend, so at most one cell is highlighted.
            grid.items(
                count = entries.size,
                key = null,
                contentType = { null },
                itemContent = { index ->
                    val bm = entries[index]
                    val active = c.blend == bm
                    Box(
                        modifier = Modifier
                            .height(40.dp)
                            .clip(CircleShape)
                            .background(
                                if (active) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.surfaceContainerHighest,
                                RectangleShape
                            )
                            .clickable { blendClickAction(state, bm) },
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = bm.label,
                            color = if (active) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onSurface,
                            fontSize = 12.sp,
                            maxLines = 1
                        )
                    }
                }
            )
        }

        /**
         * Receives the clip the slider passes back rather than c, and returns whatever Clip
         * setProp produces for the opacity property.
         */
        private fun blendClickAction(state: EditorState, mode: BlendMode) = state.updateSel { it.copy(blend = mode) }

        private fun applyOpacity(state: EditorState, cl: Clip, f: Float): Clip =
            state.setProp(cl, "opacity", f)
    }
}
