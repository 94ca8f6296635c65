/*
 * Shows a volume slider for a clip, followed by its fade sliders, passing the editor state and the
 * ch flag through to both. Slider changes go through setClipVolume, which sets the "volume"
 * property via EditorState.setProp.
 */
package com.zenrolia.studio.ui.editor.panels

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import com.zenrolia.studio.data.Clip
import com.zenrolia.studio.ui.editor.EditorState
import kotlin.math.roundToInt

internal class ClipPanelsVolumePanel2(
    val st: EditorState,
) {
    @Composable
    operator fun invoke(
        c: Clip,
        ch: Boolean,
    ) {
        com.zenrolia.studio.ui.editor.panels.EditSlider(
            st, "Volume", c.volume, 0f..10f, 1f, { formatPercent(it) },
            ch, { cl, v -> setClipVolume(st, cl, v) })
        FadeSliders(st, c, ch)
    }

    internal companion object {
        /**
         * Displays volume as a percentage. For example, 1.25 shows as "125%", so the 0..10 range
         * reads from 0% to 1000%.
         */
        fun formatPercent(v: Float): String {
            return "${(v * 100).roundToInt()}%"
        }

        fun setClipVolume(st: EditorState, cl: Clip, v: Float): Clip {
            return st.setProp(cl, "volume", v)
        }
    }
}
