/*
 * Renders the speed controls for the selected clip, reading the passed Clip and writing edits back
 * through EditorState.updateSel. The tab index lives in a MutableIntState supplied by the caller,
 * but a clip that already has a curve always shows the curve tab. Slider drags are bracketed by
 * beginBatch and endBatch so each drag's updates are grouped, and every slider change clears curve
 * and curveMap in favour of a constant speed.
 */
package com.zenrolia.studio.ui.editor.panels

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zenrolia.studio.data.Clip
import com.zenrolia.studio.data.ClipKind
import com.zenrolia.studio.ui.common.Buzz
import com.zenrolia.studio.ui.common.Fmt
import com.zenrolia.studio.ui.common.Haptics
import com.zenrolia.studio.ui.common.SwitchRow
import com.zenrolia.studio.ui.common.ValueSlider
import com.zenrolia.studio.ui.editor.EditorState
import kotlin.math.abs
import kotlin.math.roundToInt

// Speed panel body: a plain speed slider, or the curve editor once the clip has a curve or the curve tab is picked.
internal class SpeedPanelContent(private val st: EditorState, private val tabDelegate: MutableIntState) {

    @Composable
    operator fun invoke(c: Clip, sel: Boolean) {
        val tabs = listOf("Normal", "Curve")
        // A clip with a curve forces tab 1 whatever index is stored.
        val tab = if (c.curve != null) 1 else tabDelegate.intValue
        LaunchedTabs(tabs, tab) { tabDelegate.intValue = it }
        // Same rule as tab: the slider shows only when there is no curve and the stored index is
        // 0.
        if ((if (c.curve == null) tabDelegate.intValue else 1) == 0) {
            val ctx = LocalContext.current
            var dragging by remember { mutableStateOf(false) }
            // Holds the last applied speed, so the snap haptic fires only when a new tick value is
            // reached.
            var showSpeed by remember { mutableStateOf(c.speed) }
            // The slider works in 0..1 positions mapped through toSlider and fromSlider; the
            // stored speed is rounded to two decimals, e.g. 1.234 becomes 123.4, rounds to 123,
            // giving 1.23, and the label drops ".00", so 2.00 shows as "2×".
            ValueSlider(
                "Speed",
                value = c.speed.toSlider(),
                onChange = { pos ->
                    if (!dragging) {
                        // Opens the batch only on the first change of a drag; onChangeFinished
                        // closes it and resets the flag.
                        st.beginBatch()
                        dragging = true
                    }
                    var speed = pos.fromSlider()
                    // Snap to a tick close to the slider position
                    val snap = TICKS.firstOrNull { abs(it.toSlider() - pos) < 0.012f }
                    if (snap != null) {
                        // A tick within 0.012 slider units of the position replaces the speed
                        // exactly.
                        speed = snap
                        if (speed != showSpeed) {
                            Haptics.tick(ctx, Buzz.Snap)
                        }
                    }
                    showSpeed = speed
                    st.updateSel { it.copy(speed = (speed * 100).roundToInt() / 100.0f, curve = null, curveName = null) }
                },
                range = 0.0f..1.0f,
                default = 1.0f.toSlider(),
                format = { "%.2f×".format(it.fromSlider()).replace(".00×", "×") },
                onCommit = {
                    st.endBatch()
                    dragging = false
                }
            )
            Box(modifier = Modifier.fillMaxWidth().height(16.dp).padding(horizontal = 26.dp)) {
                SpeedHint()
            }
            // Shows the source span next to the resulting duration.
            Text(
                "${Fmt.secs(c.srcSpanUs)} → ${Fmt.secs(c.durUs)}",
                modifier = Modifier.fillMaxWidth().padding(8.dp),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleSmall
            )
            // Keep pitch is offered only for clips that carry audio or are audio clips.
            if ((c.hasAudio || (c.kind == ClipKind.Audio))) {
                SwitchRow("Keep pitch", checked = c.keepPitch, onChange = { on -> st.updateSel { it.copy(keepPitch = on) } })
            }
        } else {
            CurveEditor(st, c)
        }
    }
}
