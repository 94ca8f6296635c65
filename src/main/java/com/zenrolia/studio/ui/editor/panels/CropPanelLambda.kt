/*
 * Builds the crop controls for one clip: a ratio chip row, a rotation slider, two flip chips and a
 * hint line. Every control reads its value from the Clip passed to invoke. Each change goes
 * through st.updateSel as a Clip-to-Clip function from the companion, so the panel keeps no state
 * of its own.
 */
package com.zenrolia.studio.ui.editor.panels

import com.zenrolia.studio.data.Clip
import com.zenrolia.studio.ui.common.ChipRow
import com.zenrolia.studio.ui.common.Chip
import com.zenrolia.studio.ui.editor.EditorState

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Flip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import kotlin.math.roundToInt

/**
 * Values in ratios are shown as chips; the string "free" is special in both ratioLabel and
 * applyRatio.
 */
internal class CropPanelLambda(
    private val ratios: List<String>,
    private val st: EditorState,
) {
    @Composable
    operator fun invoke(c: Clip, actions: Boolean) {
        val f = 8
        ChipRow(
            ratios,
            c.crop.ratio,
            { ratioLabel(it) },
            { selectRatio(st, it) },
        )
        Spacer(Modifier.height(f.dp))
        val r = -45f..45f
        // The slider callback passes the clip first and the value second, so the lambda swaps them
        // to match rotateCrop's (value, clip) order.
        EditSlider(st, "Rotate", c.crop.angle, r, 0f, { formatDegrees(it) }) { cl, v -> rotateCrop(v, cl) }
        // f is reused as the gap between the two flip chips, matching the 8 dp spacer under the
        // ratio row.
        val sp = f
        Column(
            Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(sp.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Chip("Flip horizontal", c.transform.flipH, { flipHorizontal(st) }, icon = Icons.Rounded.Flip)
            Chip("Flip vertical", c.transform.flipV, { flipVertical(st) }, icon = Icons.Rounded.Flip)
        }
        Text(
            "Drag the corners on the preview",
            Modifier.fillMaxWidth().padding(4.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
            textAlign = TextAlign.Center,
        )
    }

    companion object {
        /**
         * Any ratio other than "free" sends the new crop through lockedFull together with the
         * original clip. Choosing "free" only records the ratio.
         */
        private fun applyRatio(s: String, clip: Clip): Clip {
            val cc = clip.crop.copy(ratio = s)
            return clip.copy(crop = if (s != "free") lockedFull(cc, clip) else cc)
        }

        private fun selectRatio(state: EditorState, s: String) {
            state.updateSel { applyRatio(s, it) }
        }

        // Rounds the angle to the nearest half degree.
        private fun rotateCrop(f: Float, clip: Clip): Clip {
            // Doubling before rounding keeps half steps: 12.3 becomes 24.6, rounds to 25, and is
            // stored as 12.5.
            return clip.copy(crop = clip.crop.copy(angle = (f * 2f).roundToInt() / 2f))
        }

        private fun flipHorizontal(state: EditorState) {
            state.updateSel { toggleFlipH(it) }
        }

        private fun flipVertical(state: EditorState) {
            state.updateSel { toggleFlipV(it) }
        }

        private fun formatDegrees(f: Float): String {
            // The label rounds to whole degrees, so a stored 12.5 shows as "13°".
            return "${f.roundToInt()}°"
        }

        private fun toggleFlipH(it: Clip): Clip {
            // Each call inverts the current flag, so two toggles restore the original orientation.
            return it.copy(transform = it.transform.copy(flipH = !it.transform.flipH))
        }

        private fun ratioLabel(it: String): String {
            return if (it == "free") "Free" else it
        }

        private fun toggleFlipV(it: Clip): Clip {
            return it.copy(transform = it.transform.copy(flipV = !it.transform.flipV))
        }
    }
}
