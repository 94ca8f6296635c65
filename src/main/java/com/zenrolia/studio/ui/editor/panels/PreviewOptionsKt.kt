/*
 * Shows the editor's preview panel and writes each control's choice back to one of two stores.
 * Guide overlays, crop guide, compare split and scope live in the editor's `previewOpts` flow.
 * Playback, quality and surround colour go through `SettingsStore`. Each control reads its current
 * value from the collected state and replaces the whole immutable object with a `copy` when
 * changed. Mute is the exception: it is written straight onto `st.engine` and is then followed by
 * a pause.
 */
package com.zenrolia.studio.ui.editor.panels

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.zenrolia.studio.data.PreviewQuality
import com.zenrolia.studio.data.PreviewSettings
import com.zenrolia.studio.data.SettingsStore
import com.zenrolia.studio.ui.common.Chip
import com.zenrolia.studio.ui.common.SectionLabel
import com.zenrolia.studio.ui.common.SwitchRow
import com.zenrolia.studio.ui.common.ToolPanel
import com.zenrolia.studio.ui.editor.EditorState
import com.zenrolia.studio.ui.editor.PreviewOpts

/**
 * The hex literals exceed `Int.MAX_VALUE`, so Kotlin types them as `Long`; `toInt()` keeps the low
 * 32 bits, giving the signed `Int` form that `Color(Int)` takes and that `pv.surround` is compared
 * against below.
 */
private val SURROUNDS = listOf(0xFF0B0D10, 0xFF000000, 0xFF2A2D31, 0xFF5A5F66, 0xFFE9ECEF).map {
    it.toInt()
}

/** Preview options editor panel. */
@Composable
fun PreviewOptionsPanel(st: EditorState) {
    // `collectAsState` subscribes to the flow, so every new value recomposes the panel and the
    // chips show the latest selection.
    val o by st.previewOpts.collectAsState()
    val settings by SettingsStore.settings.collectAsState()
    // `pv` is the preview part of the settings collected in this composition; the swatch and chip
    // highlights compare against it.
    val pv = settings.preview

    // Replaces the editor's preview overlay options with a transformed copy.
    fun set(f: (PreviewOpts) -> PreviewOpts) {
        // The transform reads `st.previewOpts.value` at click time rather than the composed `o`,
        // so it always starts from the flow's current value.
        st.previewOpts.value = f(st.previewOpts.value)
    }

    // Persists a transformed copy of the stored preview settings.
    fun setPv(f: (PreviewSettings) -> PreviewSettings) {
        SettingsStore.update { copy(preview = f(preview)) }
    }

    ToolPanel("Preview options", onClose = { st.open(null) }) {
        // The content is capped at 330dp tall and scrolls vertically once it grows beyond that.
        Column(Modifier.heightIn(max = 330.dp).verticalScroll(rememberScrollState())) {
            SectionLabel("Guides")
            Row(
                Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Each guide chip flips only its own boolean, so several guides can be on at once.
                Chip("Shorts safe zone", o.safeZone, onClick = {
                    set { it.copy(safeZone = !it.safeZone) }
                })
                Chip("Thirds grid", o.grid, onClick = {
                    set { it.copy(grid = !it.grid) }
                })
                Chip("Title-safe", o.titleSafe, onClick = {
                    set { it.copy(titleSafe = !it.titleSafe) }
                })
                Chip("Centre cross", o.centerCross, onClick = {
                    set { it.copy(centerCross = !it.centerCross) }
                })
            }
            SectionLabel("Crop guide for another size")
            Row(
                Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // The null entry is labelled "Off" and clears the guide. A chip is highlighted
                // only when `cropGuide` equals its exact string; picking "4:5" stores "4:5" and
                // lights that chip alone.
                listOf<String?>(null, "9:16", "16:9", "1:1", "4:5", "4:3", "2.35:1").forEach { aspect ->
                    Chip(aspect ?: "Off", o.cropGuide == aspect, onClick = {
                        set { it.copy(cropGuide = aspect) }
                    })
                }
            }
            SectionLabel("Compare & scopes")
            // `SwitchRow` passes the new switch state, which is stored as `compare` directly
            // rather than toggled.
            SwitchRow("Before / after split", o.compare, { on -> set { it.copy(compare = on) } },
                subtitle = "Left side shows the clip without colour, filters and effects. Drag the line on the preview.")
            Row(
                Modifier.fillMaxWidth().horizontalScroll(rememberScrollState())
                    .padding(horizontal = 16.dp, vertical = 4.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // The scope is stored as the list index: 0 means no scope, 1 histogram, 2 waveform
                // and 3 vectorscope. Reordering this list changes what a stored index selects.
                listOf("No scope", "Histogram", "Waveform", "Vectorscope").forEachIndexed { i, label ->
                    Chip(label, o.scope == i, onClick = { set { it.copy(scope = i) } })
                }
            }
            SectionLabel("Playback")
            // These switches persist through `setPv`, unlike the editor-only overlay options
            // above.
            SwitchRow("Loop playback", pv.loop, { on -> setPv { it.copy(loop = on) } })
            SwitchRow("Play from start", pv.playFromStart, { on -> setPv { it.copy(playFromStart = on) } })
            // Mute bypasses both stores: it is assigned on the engine itself, and `pause()` is
            // then called on every toggle.
            SwitchRow("Mute preview audio", st.engine.muteAudio, { st.engine.muteAudio = it; st.engine.pause() })
            SwitchRow("Show FPS counter", pv.fpsCounter, { on -> setPv { it.copy(fpsCounter = on) } })
            SectionLabel("Quality")
            Row(
                Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // One chip is shown per `PreviewQuality` entry, in declaration order; exactly the
                // stored entry is highlighted.
                PreviewQuality.entries.forEach { q ->
                    Chip(q.label, pv.quality == q, onClick = { setPv { it.copy(quality = q) } })
                }
            }
            SectionLabel("Background around the video")
            Row(
                Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A swatch is marked with a 3dp primary border when `pv.surround` equals its
                // `Int`; the others get a 1dp outline. If the stored value matches no swatch, none
                // is marked.
                SURROUNDS.forEach { c ->
                    Box(
                        Modifier.size(40.dp)
                            .clip(CircleShape)
                            .background(Color(c))
                            .border(
                                if (pv.surround == c) 3.dp else 1.dp,
                                if (pv.surround == c) MaterialTheme.colorScheme.primary
                                else MaterialTheme.colorScheme.outlineVariant,
                                CircleShape
                            )
                            .clickable { setPv { it.copy(surround = c) } }
                    )
                }
            }
            // The note sits inside the scrolling column, so it can sit below the 330dp cap and
            // need scrolling to see.
            Text(
                "These only change the preview \u2014 your export isn't affected.",
                Modifier.fillMaxWidth().padding(16.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}
