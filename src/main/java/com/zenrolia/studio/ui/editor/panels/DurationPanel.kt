/*
 * Shows a length editor for the selected clip inside ClipPanel. Clips with a source get only a
 * notice. Other clips get plus and minus buttons, a slider, preset chips and, for images, an
 * apply-to-all button. Every change goes through the local set helper, which clamps and rounds the
 * value and then passes microseconds to st.setDuration. A slider drag is wrapped in one
 * beginBatch/endBatch pair, which the dragging flag keeps track of.
 */
package com.zenrolia.studio.ui.editor.panels

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zenrolia.studio.data.ClipKind
import com.zenrolia.studio.data.SettingsStore
import com.zenrolia.studio.ui.common.Buzz
import com.zenrolia.studio.ui.common.Chip
import com.zenrolia.studio.ui.common.Haptics
import com.zenrolia.studio.ui.common.PillButton
import com.zenrolia.studio.ui.common.ValueSlider
import com.zenrolia.studio.ui.editor.EditorState
import kotlin.math.abs
import kotlin.math.roundToLong

/**
 * Preset lengths in seconds. Values of 1 or more are labelled by their whole-second part, and any
 * value below 1 is labelled as a half second.
 */
private val PRESETS = listOf(0.5f, 1f, 2f, 3f, 5f, 10f, 15f, 30f)

@Composable
fun DurationPanel(st: EditorState) {
    val ctx = LocalContext.current
    // Kept across recompositions. It is true from the first slider change of a drag until
    // onFinish, so beginBatch runs only once per drag.
    var dragging by remember { mutableStateOf(false) }
    // sets a clip to the configured photo length
    ClipPanel(st, "Duration", { c -> c.withDurationUs((SettingsStore.value.editor.photoSec * 1_000_000L).toLong()) }) { c, _ ->
        if (c.hasSource) {
            Text(
                "Videos and audio follow their source length. Trim them or change their speed instead.",
                Modifier.fillMaxWidth().padding(24.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center,
            )
            // Returns from the content lambda only, so a clip with a source shows nothing but the
            // notice.
            return@ClipPanel
        }
        // Microseconds to seconds, e.g. 2_500_000 µs gives 2.5.
        val sec = c.durUs / 1_000_000f
        // clamps and rounds to a tenth of a second
        fun set(v: Float) = st.setDuration(c.id, (v.coerceIn(0.1f, 600f) * 10).roundToLong() * 100_000L)

        // fine controls
        Row(
            Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Minus is disabled at 0.15 s or below. From 0.3 s, set(-0.2) clamps to 0.1, and 0.1 ×
            // 10 rounds to 1, which gives 100_000 µs. Likewise 2.34 becomes 23, which gives
            // 2_300_000 µs.
            IconButton({ set(sec - 0.5f); Haptics.tick(ctx) }, Modifier.size(52.dp), enabled = sec > 0.15f) { Text("-") }
            Text(
                "%.1f s".format(sec),
                Modifier.width(140.dp),
                fontSize = 34.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
            // Plus has no upper check here, so set caps the result at 600 s.
            IconButton({ set(sec + 0.5f); Haptics.tick(ctx) }, Modifier.size(52.dp)) { Text("+") }
        }
        // The slider covers only 0.1–30 s and its shown value is coerced into that range, while
        // the buttons can go up to 600 s. default gets the configured photo length.
        ValueSlider("Length", sec.coerceIn(0.1f, 30f), { v -> if (!dragging) { st.beginBatch(); dragging = true }; set(v) },
            range = 0.1f..30f, default = SettingsStore.value.editor.photoSec,
            format = { "%.1f s".format(it) },
            onCommit = { st.endBatch(); dragging = false })
        // presets
        Row(
            Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp, vertical = 6.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            for (p in PRESETS) {
                val label = if (p < 1f) "½ s" else "${p.toInt()} s"
                // A chip is highlighted within 0.05 s of its preset, e.g. 2.04 s lights the 2 s
                // chip.
                val on = abs(sec - p) < 0.05f
                Chip(label, on, { set(p); Haptics.tick(ctx, Buzz.Snap) })
            }
        }
        Spacer(Modifier.height(6.dp))
        // Counts image clips across every track of st.p, including the selected clip.
        val photos = st.p.tracks.flatMap { it.clips }.count { it.kind == ClipKind.Image }
        // Shown only when the selected clip is an image and at least one other image exists. It
        // applies c.durUs itself, not the one-decimal label.
        if (c.kind == ClipKind.Image && photos > 1) {
            Box(Modifier.fillMaxWidth().padding(horizontal = 16.dp), contentAlignment = Alignment.Center) {
                PillButton(
                    "Use %.1f s for all $photos photos".format(sec),
                    { st.setAllPhotoDurations(c.durUs); st.say("All photos are now %.1f s".format(sec)) },
                    enabled = true,
                )
            }
        }
        // Reached only for clips without a source, because sourced clips return earlier.
        Text(
            "Tip: you can also drag the clip's edges on the timeline.",
            Modifier.fillMaxWidth().padding(top = 10.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}
