/*
 * Draws the editor's bottom tool panels. PanelHost picks the composable for the open Panel. The
 * canvas, format and quick-export panels read the project from EditorState as Compose state and
 * write changes back through st.edit, using copy on the project. Every panel closes itself by
 * calling st.open(null). The format and quick-export panels share FormatChips, which hides
 * resolutions above 1080 unless the encoder reports support for them.
 */
package com.zenrolia.studio.ui.editor.panels

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.zenrolia.studio.data.Background
import com.zenrolia.studio.data.ClipKind
import com.zenrolia.studio.data.FPS_CHOICES
import com.zenrolia.studio.data.Project
import com.zenrolia.studio.data.RESOLUTIONS
import com.zenrolia.studio.data.resLabel
import com.zenrolia.studio.engine.EncoderCaps
import com.zenrolia.studio.ui.common.Chip
import com.zenrolia.studio.ui.common.ToolPanel
import com.zenrolia.studio.ui.editor.EditorState
import com.zenrolia.studio.ui.editor.Panel
import com.zenrolia.studio.ui.home.CustomRatioDialog

/** Preset aspect ratios offered by the canvas panel, as width to height. */
private val RATIOS = listOf(9 to 16, 16 to 9, 1 to 1, 4 to 5, 3 to 4, 21 to 9, 235 to 100)

/**
 * Chooses the panel body from p alone. Every branch gets the same EditorState, so each panel reads
 * and edits the project by itself.
 */
@Composable
fun PanelHost(st: EditorState, p: Panel) {
    when (p) {
        Panel.Audio -> AudioPanel(st)
        Panel.Text -> TextPanel(st)
        Panel.Stickers -> StickersPanel(st)
        Panel.Effects -> EffectsPanel(st)
        Panel.EffectParams -> EffectParamsPanel(st)
        Panel.Filters -> FiltersPanel(st)
        Panel.Adjust -> AdjustPanel(st)
        Panel.Canvas -> CanvasPanel(st)
        Panel.Format -> FormatPanel(st)
        Panel.Beats -> BeatsPanel(st)
        Panel.Speed -> SpeedPanel(st)
        Panel.Volume -> VolumePanel(st)
        Panel.Fade -> FadePanel(st)
        Panel.Animation -> AnimationPanel(st)
        Panel.Transitions -> TransitionsPanel(st)
        Panel.Mask -> MaskPanel(st)
        Panel.Chroma -> ChromaPanel(st)
        Panel.Blend -> BlendPanel(st)
        Panel.Opacity -> OpacityPanel(st)
        Panel.Crop -> CropPanel(st)
        Panel.VoiceFx -> VoiceFxPanel(st)
        Panel.Denoise -> DenoisePanel(st)
        Panel.Ducking -> DuckingPanel(st)
        Panel.ExportQuick -> ExportQuickPanel(st)
        // Keyframes has no panel of its own; it just closes the current one
        Panel.Keyframes -> st.open(null)
        Panel.Color -> ColorPanel(st)
        Panel.PreviewOptions -> PreviewOptionsPanel(st)
        Panel.Duration -> DurationPanel(st)
        Panel.Voiceover -> VoiceoverPanel(st)
    }
}

/**
 * Has two modes. The usual canvas panel offers Ratio and Background tabs. A single-purpose
 * "Colour" panel is used when panelArg is "clipcolour" and the selected clip is a Color clip.
 */
@Composable
fun CanvasPanel(st: EditorState) {
    val project by st.project.collectAsState()
    val panelArg by st.panelArg.collectAsState()
    // Opened for a colour clip: start on the background tab
    var tab by remember { mutableIntStateOf(if (panelArg == "clipcolour") 1 else 0) }
    var showCustom by remember { mutableStateOf(false) }

    // Applies change to the background inside st.edit, so the transform sees the project held by
    // the editor rather than the collected snapshot.
    fun bg(change: (Background) -> Background) {
        st.edit { it.copy(background = change(it.background)) }
    }

    // Both conditions are needed. A "clipcolour" request with no selection, or with a non-Color
    // clip, shows the normal canvas panel, already on the Background tab.
    val colorMode = panelArg == "clipcolour" && st.sel?.kind == ClipKind.Color
    ToolPanel(
        if (colorMode) "Colour" else "Canvas",
        { st.open(null) },
        onReset = if (colorMode) null else ({ st.edit { it.copy(background = Background()) } }),
    ) {
        if (!colorMode) {
            Row(
                Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                Chip("Ratio", tab == 0, { tab = 0 })
                Chip("Background", tab == 1, { tab = 1 })
            }
        }
        Row(
            Modifier.horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // In colour mode tab is ignored and only the background chips show.
            if (!colorMode && tab == 0) {
                // A preset is marked selected only when both stored numbers match exactly. A
                // project at 18:32 highlights nothing, even though it has the same shape as 9:16.
                for ((w, h) in RATIOS) {
                    Chip(
                        "$w:$h",
                        project.ratioW == w && project.ratioH == h,
                        { st.edit { it.copy(ratioW = w, ratioH = h) } },
                    )
                }
                // Custom never shows as selected, so a custom ratio leaves every chip unselected
                // unless it equals a preset.
                Chip("Custom", false, { showCustom = true })
            } else {
                // Selected when the project background equals a newly built Background(). Tapping
                // it sets that default through bg.
                Chip("Default", project.background == Background(), { bg { Background() } })
            }
        }
    }
    // The dialog sits outside ToolPanel. Its second callback writes the chosen width and height
    // straight into the project ratio.
    if (showCustom) {
        CustomRatioDialog(
            { showCustom = false },
            { w, h -> st.edit { it.copy(ratioW = w, ratioH = h) } },
        )
    }
}

@Composable
fun FormatPanel(st: EditorState) {
    val project by st.project.collectAsState()
    ToolPanel("Format", { st.open(null) }) {
        FormatChips(
            project,
            { r -> st.edit { it.copy(resolution = r) } },
            { f -> st.edit { it.copy(fps = f) } },
        )
    }
}

/**
 * Stateless. It shows the project's current values and reports taps through onRes and onFps.
 */
@Composable
private fun FormatChips(project: Project, onRes: (Int) -> Unit, onFps: (Int) -> Unit) {
    Text(
        "Resolution",
        Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        style = MaterialTheme.typography.labelLarge,
    )
    Row(
        Modifier.horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        for (r in RESOLUTIONS) {
            // Copies the project with the candidate resolution, so size follows the current aspect
            // ratio.
            val size = project.copy(resolution = r).size
            // Above 1080p only offer sizes the H.264 encoder can handle
            if (EncoderCaps.supports("video/avc", size.first, size.second, project.fps) || r <= 1080) {
                Chip(resLabel(r), project.resolution == r, { onRes(r) })
            }
        }
    }
    Text(
        "Frame rate",
        Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        style = MaterialTheme.typography.labelLarge,
    )
    Row(
        Modifier.horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Frame rates are not filtered. Changing fps recomposes this panel and can change which
        // resolutions pass the check above.
        for (fps in FPS_CHOICES) {
            Chip(fps.toString(), project.fps == fps, { onFps(fps) })
        }
    }
}

/**
 * Shows the same chips under a different title. Edits here change the same project fields as
 * FormatPanel.
 */
@Composable
fun ExportQuickPanel(st: EditorState) {
    val project by st.project.collectAsState()
    ToolPanel("Quick export settings", { st.open(null) }) {
        FormatChips(
            project,
            { r -> st.edit { it.copy(resolution = r) } },
            { f -> st.edit { it.copy(fps = f) } },
        )
    }
}
