/*
 * Shows the adjustment controls for the selected clip. A chip row picks which adjustment is
 * active, and that choice lives in the shared `which` state. Curves and HSL get their own editors,
 * and every other adjustment gets one slider bound to its value in the clip's adjust settings. The
 * companion helpers are what the composable's remembered lambdas call.
 */
package com.zenrolia.studio.ui.editor.panels

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zenrolia.studio.data.Clip
import com.zenrolia.studio.data.ClipKind
import com.zenrolia.studio.data.ComposeUtils
import com.zenrolia.studio.ui.common.ChipRow
import com.zenrolia.studio.ui.editor.EditorState

internal class AdjustPanelContent(
    private val state: EditorState,
    private val which: MutableState<Adj>,
) {
    @Composable
    operator fun invoke(c: Clip, enabled: Boolean) {
        if (c.isVisual || c.kind == ClipKind.Adjust) {
            // Each lambda is wrapped in remember so the same instance survives recomposition. The
            // label lambda is keyed on the clip, so a new clip instance rebuilds it.
            ChipRow(
                Adj.entries,
                which.value,
                remember(c) { { a: Adj -> adjustLabel(c, a) } },
                remember { { a: Adj -> selectAdjust(which, a) } },
            )
            Spacer(Modifier.height(8.dp))
            // Curves and Hsl have no single scalar value, so they bypass the slider.
            when (which.value) {
                Adj.Curves -> CurvesEditor(state, c.adjust.curves)
                Adj.Hsl -> HslEditor(state, c.adjust.hsl)
                else -> EditSlider(
                    state,
                    which.value.label,
                    c.adjust.get(which.value),
                    if (which.value.signed) -1f..1f else 0f..1f,
                    0f,
                    remember { { f: Float -> formatPercent(f) } },
                    enabled,
                    remember { { cl: Clip, f: Float -> withAdjustAmount(which, cl, f) } },
                )
            }
            // The tip is hidden when the selected clip is already an adjustment bar.
            if (c.kind != ClipKind.Adjust) {
                Text(
                    "Tip: Adjust from the main toolbar adds a bar that affects everything under it.",
                    Modifier.fillMaxWidth().padding(8.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        } else {
            // Reached for clips that are neither visual nor adjustment bars.
            Text(
                "Select a video, photo or adjustment bar",
                Modifier.padding(24.dp),
            )
        }
    }

    companion object {
        @JvmStatic
        fun formatPercent(f: Float): String {
            // Passes the value with a factor of 100 to ComposeUtils.formatProduct and returns its
            // text unchanged.
            val jStatic = ComposeUtils.formatProduct(f, 100f)
            return `jStatic`
        }

        @JvmStatic
        fun adjustLabel(clip: Clip, adj: Adj): String {
            var retVal = " \u2022"
            // The suffix is appended only to scalar adjustments whose current value is non-zero. A
            // value of 0.3 gets the marker, while 0 gets an empty suffix. Curves and Hsl never get
            // one.
            val jStatic = ComposeUtils.concatStrings(adj.label, if ((adj == Adj.Curves || adj == Adj.Hsl) || clip.adjust.get(adj) == 0f) {
                ""
            } else retVal)
            return `jStatic`
        }

        @JvmStatic
        fun selectAdjust(which: MutableState<Adj>, adj: Adj) {
            // Writing the state recomposes the panel with the newly chosen editor.
            which.value = adj
        }

        @JvmStatic
        fun withAdjustAmount(which: MutableState<Adj>, clip: Clip, value: Float): Clip {
            // Reads `which` when the slider fires rather than when the lambda was made, so the
            // remembered lambda always targets the currently selected adjustment.
            return clip.copy(adjust = clip.adjust.with(which.value, value))
        }
    }
}
