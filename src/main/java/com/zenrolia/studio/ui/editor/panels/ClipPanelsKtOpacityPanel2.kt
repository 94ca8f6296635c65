/*
 * Returns a composable with one opacity slider from 0 to 1 that writes through st.setProp and
 * passes z as hasKF.
 */
package com.zenrolia.studio.ui.editor.panels

import androidx.compose.runtime.Composable
import com.zenrolia.studio.data.Clip
import com.zenrolia.studio.ui.editor.EditorState

internal fun opacityPanel(st: EditorState): @Composable (Clip, Boolean) -> Unit =
    { c, z ->
        EditSlider(st, "Opacity", c.opacity, 0f..1f, 1f, all = z) { cl, v -> st.setProp(cl, "opacity", v) }
    }
