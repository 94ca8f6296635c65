/*
 * The editor's tool bar. With nothing selected it offers the root tools, which add media, audio,
 * text, stickers, effects, filters and adjustment bars or open the project-wide panels and
 * screens; their order follows the editor settings, starred tools first. With a clip selected it
 * offers the tools for that clip's kind, each of which edits the selection or opens its panel.
 * The strip scrolls horizontally in portrait and vertically in landscape.
 */
package com.zenrolia.studio.ui.editor

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.Animation
import androidx.compose.material.icons.rounded.AspectRatio
import androidx.compose.material.icons.rounded.AutoAwesome
import androidx.compose.material.icons.rounded.BlurOn
import androidx.compose.material.icons.rounded.ClosedCaption
import androidx.compose.material.icons.rounded.ContentCopy
import androidx.compose.material.icons.rounded.ContentCut
import androidx.compose.material.icons.rounded.Crop
import androidx.compose.material.icons.rounded.Dashboard
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.material.icons.rounded.EmojiEmotions
import androidx.compose.material.icons.rounded.FilterVintage
import androidx.compose.material.icons.rounded.FindReplace
import androidx.compose.material.icons.rounded.Flip
import androidx.compose.material.icons.rounded.FontDownload
import androidx.compose.material.icons.rounded.GraphicEq
import androidx.compose.material.icons.rounded.Gradient
import androidx.compose.material.icons.rounded.Image
import androidx.compose.material.icons.rounded.Key
import androidx.compose.material.icons.rounded.Layers
import androidx.compose.material.icons.rounded.LibraryMusic
import androidx.compose.material.icons.rounded.Mic
import androidx.compose.material.icons.rounded.MusicNote
import androidx.compose.material.icons.rounded.Opacity
import androidx.compose.material.icons.rounded.Palette
import androidx.compose.material.icons.rounded.PauseCircle
import androidx.compose.material.icons.rounded.PhotoSizeSelectLarge
import androidx.compose.material.icons.rounded.RotateRight
import androidx.compose.material.icons.rounded.Save
import androidx.compose.material.icons.rounded.SettingsSuggest
import androidx.compose.material.icons.rounded.Speed
import androidx.compose.material.icons.rounded.SwapHoriz
import androidx.compose.material.icons.rounded.TextFields
import androidx.compose.material.icons.rounded.Timer
import androidx.compose.material.icons.rounded.Tune
import androidx.compose.material.icons.rounded.VolumeUp
import androidx.compose.material.icons.rounded.Wallpaper
import androidx.compose.material.icons.rounded.Waves
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zenrolia.studio.data.Clip
import com.zenrolia.studio.data.ClipKind
import com.zenrolia.studio.data.EditorSettings
import com.zenrolia.studio.data.SettingsStore
import com.zenrolia.studio.ui.Nav
import com.zenrolia.studio.ui.PickKind
import com.zenrolia.studio.ui.PickRequest
import com.zenrolia.studio.ui.Screen
import com.zenrolia.studio.ui.common.ToolButton

/** Ids of the root tools in their default order; the editor settings reorder and star them. */
val rootTools = listOf(
    "Edit", "Audio", "Text", "Stickers", "Effects", "Filters", "Adjust", "Colour", "Overlay", "Voiceover",
    "Beats", "Captions", "Canvas", "Format", "Template", "Thumbnail",
)

@Composable
fun EditorToolbar(st: EditorState, vertical: Boolean) {
    val settings by SettingsStore.settings.collectAsState()
    val project by st.project.collectAsState()
    val selected by st.selected.collectAsState()
    val clip = project.clip(selected)
    val tools = if (clip == null) orderedRootTools(rootTools(st), settings.editor) else clipTools(st, clip)
    val labels = settings.editor.toolbarLabels
    val content: @Composable () -> Unit = {
        // Back to the root tools: clears the selection.
        if (clip != null) ToolItem(Tool("back", "Back", Icons.AutoMirrored.Rounded.ArrowBack) { st.select(null) }, labels)
        for (t in tools) ToolItem(t, labels)
    }
    if (vertical) Column(Modifier.verticalScroll(rememberScrollState()).padding(4.dp)) { content() }
    else Row(Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = 4.dp, vertical = 4.dp)) { content() }
}

/** A tool with its label, or just its icon when the labels setting is off. */
@Composable
private fun ToolItem(t: Tool, labels: Boolean) {
    if (labels) ToolButton(t.icon, t.label, t.action)
    else IconButton(t.action) { Icon(t.icon, t.label) }
}

/** Starred tools first, then the saved order, then the tools the saved order does not know. */
internal fun orderedRootTools(all: List<Tool>, e: EditorSettings): List<Tool> {
    val order = e.toolOrder.filter { id -> all.any { it.id == id } } + all.map { it.id }.filter { it !in e.toolOrder }
    val sorted = order.map { id -> all.first { it.id == id } }
    return sorted.filter { it.id in e.favouriteTools } + sorted.filter { it.id !in e.favouriteTools }
}

internal fun rootTools(st: EditorState): List<Tool> = listOf(
    Tool("Edit", "Edit", Icons.Rounded.Edit) { selectClipAtPlayhead(st) },
    Tool("Audio", "Audio", Icons.Rounded.MusicNote) { openAudioPanel(st) },
    Tool("Text", "Text", Icons.Rounded.TextFields) { addTextClip(st) },
    Tool("Stickers", "Stickers", Icons.Rounded.EmojiEmotions) { openStickersPanel(st) },
    Tool("Effects", "Effects", Icons.Rounded.AutoAwesome) { openEffectsBar(st) },
    Tool("Filters", "Filters", Icons.Rounded.FilterVintage) { openFiltersBar(st) },
    Tool("Adjust", "Adjust", Icons.Rounded.Tune) { addAdjustBarAndOpen(st) },
    Tool("Colour", "Colour", Icons.Rounded.Palette) { addColourGradeBar(st) },
    Tool("Overlay", "Overlay", Icons.Rounded.Layers) { pickOverlayMedia(st) },
    Tool("Voiceover", "Voiceover", Icons.Rounded.Mic) { openVoiceoverPanel(st) },
    Tool("Beats", "Beats", Icons.Rounded.GraphicEq) { openBeatsPanel(st) },
    Tool("Captions", "Captions", Icons.Rounded.ClosedCaption) { openCaptionsPanel(st) },
    Tool("Canvas", "Canvas", Icons.Rounded.AspectRatio) { openCanvasPanel(st) },
    Tool("Format", "Format", Icons.Rounded.PhotoSizeSelectLarge) { openFormatPanel(st) },
    Tool("Template", "Template", Icons.Rounded.Dashboard) { openInsertTemplate(st) },
    Tool("Thumbnail", "Thumbnail", Icons.Rounded.Image) { openThumbnail(st) },
)

/** The tools for one selected clip, by kind. */
internal fun clipTools(st: EditorState, c: Clip): List<Tool> {
    val split = Tool("split", "Split", Icons.Rounded.ContentCut) { splitAtPlayhead(st) }
    val duplicate = Tool("duplicate", "Duplicate", Icons.Rounded.ContentCopy) { duplicateSelectedClip(st) }
    val delete = Tool("delete", "Delete", Icons.Rounded.Delete) { deleteSelectedClip(st) }
    val duration = Tool("duration", "Duration", Icons.Rounded.Timer) { openDurationPanel(st) }
    val animation = Tool("animation", "Animation", Icons.Rounded.Animation) { openAnimationPanel(st) }
    val keyframe = Tool("keyframe", "Keyframe", Icons.Rounded.Key) { st.toggleKeyframe() }
    return when (c.kind) {
        ClipKind.Video, ClipKind.Image -> listOfNotNull(
            split,
            if (c.kind == ClipKind.Video) Tool("speed", "Speed", Icons.Rounded.Speed) { openSpeedPanel(st) } else duration,
            if (c.kind == ClipKind.Video) Tool("volume", "Volume", Icons.Rounded.VolumeUp) { openVolumePanel(st) } else null,
            animation,
            Tool("filters", "Filters", Icons.Rounded.FilterVintage) { openFiltersForClip(st) },
            Tool("adjust", "Adjust", Icons.Rounded.Tune) { openAdjustForClip(st) },
            Tool("colour", "Colour", Icons.Rounded.Palette) { openColorForClip(st) },
            Tool("effects", "Effects", Icons.Rounded.AutoAwesome) { openEffectsPanel(st) },
            Tool("crop", "Crop", Icons.Rounded.Crop) { openCropPanel(st) },
            Tool("mask", "Mask", Icons.Rounded.BlurOn) { openMaskPanel(st) },
            Tool("chroma", "Green screen", Icons.Rounded.Wallpaper) { openChromaPanel(st) },
            Tool("blend", "Blend", Icons.Rounded.Layers) { openBlendClipPanel(st) },
            Tool("opacity", "Opacity", Icons.Rounded.Opacity) { openOpacityClipPanel(st) },
            Tool("rotate", "Rotate", Icons.Rounded.RotateRight) { rotateClip(st) },
            Tool("flip", "Flip", Icons.Rounded.Flip) { flipHorizontallySelected(st) },
            if (c.kind == ClipKind.Video) Tool("reverse", "Reverse", Icons.Rounded.SwapHoriz) { reverseClip(st) } else null,
            if (c.kind == ClipKind.Video) Tool("freeze", "Freeze", Icons.Rounded.PauseCircle) { freezeClip(st) } else null,
            if (c.kind == ClipKind.Video) Tool("extract", "Extract audio", Icons.Rounded.LibraryMusic) { extractAudio(st) } else null,
            if (c.kind == ClipKind.Video) Tool("beats", "Beats", Icons.Rounded.GraphicEq) { openBeatsClipPanel(st) } else null,
            keyframe,
            Tool("replace", "Replace", Icons.Rounded.FindReplace) { pickReplacementMedia(c, st) },
            duplicate, delete,
        )
        ClipKind.Color -> listOf(
            Tool("colour", "Colour", Icons.Rounded.Palette) { openCanvasClipColour(st) },
            duration, animation, Tool("filters", "Filters", Icons.Rounded.FilterVintage) { openFiltersForClip(st) },
            split, duplicate, delete,
        )
        ClipKind.Text -> listOf(
            Tool("edit", "Edit", Icons.Rounded.Edit) { st.editingText.value = c.id },
            Tool("font", "Font", Icons.Rounded.FontDownload) { openTextFontPanel(st) },
            Tool("style", "Style", Icons.Rounded.Palette) { openTextStylePanel(st) },
            animation, duration, keyframe, split, duplicate,
            Tool("captions", "To captions", Icons.Rounded.ClosedCaption) { convertTextToCaptions(st) },
            delete,
        )
        ClipKind.Sticker -> listOf(
            Tool("replace", "Replace", Icons.Rounded.FindReplace) { openStickersReplace(st) },
            animation, duration,
            Tool("opacity", "Opacity", Icons.Rounded.Opacity) { openOpacityClipPanel(st) },
            Tool("blend", "Blend", Icons.Rounded.Layers) { openBlendClipPanel(st) },
            Tool("flip", "Flip", Icons.Rounded.Flip) { flipHorizontallySelected(st) },
            keyframe, split, duplicate, delete,
        )
        ClipKind.Audio -> listOf(
            split,
            Tool("volume", "Volume", Icons.Rounded.VolumeUp) { openVolumePanel(st) },
            Tool("fade", "Fade", Icons.Rounded.Gradient) { openFadePanel(st) },
            Tool("speed", "Speed", Icons.Rounded.Speed) { openSpeedPanel(st) },
            Tool("voicefx", "Voice effects", Icons.Rounded.GraphicEq) { openVoiceFxPanel(st) },
            Tool("denoise", "Denoise", Icons.Rounded.Waves) { openDenoisePanel(st) },
            Tool("ducking", "Ducking", Icons.Rounded.SettingsSuggest) { openDuckingPanel(st) },
            Tool("beats", "Beats", Icons.Rounded.GraphicEq) { openBeatsClipPanel(st) },
            keyframe, duplicate,
            Tool("save", "Save audio", Icons.Rounded.Save) { st.saveAudio() },
            delete,
        )
        ClipKind.Effect -> listOf(
            Tool("params", "Adjust", Icons.Rounded.Tune) { openEffectParams(st) },
            Tool("replace", "Replace", Icons.Rounded.FindReplace) { openEffectsReplace(st) },
            duration, split, duplicate, delete,
        )
        ClipKind.Filter -> listOf(
            Tool("filters", "Filter", Icons.Rounded.FilterVintage) { openFiltersBar(st) },
            keyframe, duration, split, duplicate, delete,
        )
        ClipKind.Adjust -> listOf(
            Tool("adjust", "Adjust", Icons.Rounded.Tune) { st.open(Panel.Adjust) },
            Tool("colour", "Colour", Icons.Rounded.Palette) { st.open(Panel.Color) },
            duration, split, duplicate, delete,
        )
    }
}

/** Selects the topmost clip under the playhead, preferring the lanes above the main track. */
internal fun selectClipAtPlayhead(st: EditorState) {
    val t = st.position
    val c = st.p.tracks.flatMap { it.clips }.firstOrNull { t >= it.startUs && t < it.endUs }
    if (c == null) st.say("No clip at the playhead") else st.select(c.id)
}

internal fun openAudioPanel(st: EditorState) = st.open(Panel.Audio)
internal fun addTextClip(st: EditorState) = st.addText()
internal fun openStickersPanel(st: EditorState) = st.open(Panel.Stickers)
internal fun openEffectsBar(st: EditorState) = st.open(Panel.Effects)
internal fun openFiltersBar(st: EditorState) = st.open(Panel.Filters)
internal fun addAdjustBarAndOpen(st: EditorState) { st.addAdjustBar(); st.open(Panel.Adjust) }
internal fun addColourGradeBar(st: EditorState) { st.addAdjustBar("Colour"); st.open(Panel.Color) }
internal fun openVoiceoverPanel(st: EditorState) = st.open(Panel.Voiceover)
internal fun openBeatsPanel(st: EditorState) = st.open(Panel.Beats)
internal fun openCanvasPanel(st: EditorState) = st.open(Panel.Canvas)
internal fun openFormatPanel(st: EditorState) = st.open(Panel.Format)

/** Overlay media from the picker, laid from the playhead on overlay lanes. */
internal fun pickOverlayMedia(st: EditorState) {
    st.flush()
    Nav.push(Screen.Picker(PickRequest("Add overlay") { picked -> st.addMedia(picked, overlay = true) }))
}

/** Swaps the clip's media for one picked file, keeping its place and look. */
internal fun pickReplacementMedia(c: Clip, st: EditorState) {
    st.flush()
    val kind = if (c.kind == ClipKind.Video) PickKind.VideoOnly else PickKind.Visual
    Nav.push(Screen.Picker(PickRequest("Replace clip", kind, single = true, showBlank = false, confirm = "Replace") { picked ->
        st.addMedia(picked.take(1), replaceId = c.id)
    }))
}

internal fun openCaptionsPanel(st: EditorState) {
    st.engine.pause()
    st.flush()
    Nav.push(Screen.Captions(st.p.id))
}

internal fun openInsertTemplate(st: EditorState) {
    st.flush()
    Nav.push(Screen.InsertTemplate(st.p.id))
}

internal fun openThumbnail(st: EditorState) {
    st.engine.pause()
    st.flush()
    Nav.push(Screen.Thumbnail(st.p.id))
}

internal fun splitAtPlayhead(st: EditorState) = st.splitAt()
internal fun duplicateSelectedClip(st: EditorState) = st.duplicate()
internal fun deleteSelectedClip(st: EditorState) = st.delete()
internal fun openDurationPanel(st: EditorState) = st.open(Panel.Duration)
internal fun openAnimationPanel(st: EditorState) = st.open(Panel.Animation)
internal fun openSpeedPanel(st: EditorState) = st.open(Panel.Speed)
internal fun openFiltersForClip(st: EditorState) = st.open(Panel.Filters, "clip")
internal fun openAdjustForClip(st: EditorState) = st.open(Panel.Adjust)
internal fun openColorForClip(st: EditorState) = st.open(Panel.Color)
internal fun openEffectsPanel(st: EditorState) = st.open(Panel.Effects, "clip")
internal fun openCropPanel(st: EditorState) = st.open(Panel.Crop)
internal fun openMaskPanel(st: EditorState) = st.open(Panel.Mask)
internal fun openChromaPanel(st: EditorState) = st.open(Panel.Chroma)
internal fun openBlendClipPanel(st: EditorState) = st.open(Panel.Blend)
internal fun openOpacityClipPanel(st: EditorState) = st.open(Panel.Opacity)
internal fun openCanvasClipColour(st: EditorState) = st.open(Panel.Canvas, "clipcolour")
internal fun openStickersReplace(st: EditorState) = st.open(Panel.Stickers, "replace")
internal fun openDenoisePanel(st: EditorState) = st.open(Panel.Denoise)
internal fun openDuckingPanel(st: EditorState) = st.open(Panel.Ducking)
internal fun openBeatsClipPanel(st: EditorState) = st.open(Panel.Beats)
internal fun openEffectParams(st: EditorState) = st.open(Panel.EffectParams)
internal fun openEffectsReplace(st: EditorState) = st.open(Panel.Effects, "replace")
internal fun reverseClip(st: EditorState) = st.reverse()
internal fun freezeClip(st: EditorState) = st.freeze()
internal fun extractAudio(st: EditorState) = st.extractAudio()
internal fun convertTextToCaptions(st: EditorState) = st.textToCaptions()

/** Turns the selection a quarter turn clockwise. */
internal fun rotateClip(st: EditorState) = st.updateSel(::rotateTransformClip)
internal fun rotateTransformClip(c: Clip) = c.copy(transform = c.transform.copy(rotation = (c.transform.rotation + 90f) % 360f))

/** Mirrors the selection left to right. */
internal fun flipHorizontallySelected(st: EditorState) = st.updateSel(::flipClipHorizontally)
internal fun flipClipHorizontally(c: Clip) = c.copy(transform = c.transform.copy(flipH = !c.transform.flipH))
