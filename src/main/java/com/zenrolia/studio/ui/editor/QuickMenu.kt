/*
 * The quick menu a double tap on a timeline clip opens at the tap point: the clip's common edits
 * (split, duplicate, move to the playhead, delete) and the panels that fit its kind. Each action
 * selects the clip first, so the panels it opens and the edits it makes act on that clip, and then
 * closes the menu. With confirmDelete on, Delete asks once more before it removes the clip.
 */
package com.zenrolia.studio.ui.editor

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Animation
import androidx.compose.material.icons.rounded.AutoAwesome
import androidx.compose.material.icons.rounded.ContentCopy
import androidx.compose.material.icons.rounded.ContentCut
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.material.icons.rounded.FilterVintage
import androidx.compose.material.icons.rounded.FindReplace
import androidx.compose.material.icons.rounded.FontDownload
import androidx.compose.material.icons.rounded.GraphicEq
import androidx.compose.material.icons.rounded.Gradient
import androidx.compose.material.icons.rounded.Opacity
import androidx.compose.material.icons.rounded.Palette
import androidx.compose.material.icons.rounded.Speed
import androidx.compose.material.icons.rounded.Timer
import androidx.compose.material.icons.rounded.Tune
import androidx.compose.material.icons.rounded.VerticalAlignCenter
import androidx.compose.material.icons.rounded.VolumeUp
import androidx.compose.material.icons.rounded.Waves
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntOffset
import com.zenrolia.studio.data.Clip
import com.zenrolia.studio.data.ClipKind
import com.zenrolia.studio.data.SettingsStore
import com.zenrolia.studio.data.TrackType
import kotlin.math.roundToInt

/**
 * The Box is offset to the tap point in pixels, and the DropdownMenu anchors to that Box. Setting
 * confirm collapses the menu and shows the dialog in its place. Every exit path calls onDismiss,
 * so removing QuickMenu is left to the caller, and confirm resets along with it.
 */
@Composable
fun QuickMenu(st: EditorState, clip: Clip, type: TrackType, at: Offset, onDismiss: () -> Unit) {
    var confirm by remember { mutableStateOf(false) }
    // The list is rebuilt on each composition from the clip and its track type.
    val actions = quickActions(st, clip, type)
    Box(Modifier.offset { IntOffset(at.x.roundToInt(), at.y.roundToInt()) }) {
        DropdownMenu(expanded = !confirm, onDismissRequest = onDismiss) {
            for (a in actions) {
                DropdownMenuItem(
                    text = { Text(a.label, color = if (a.danger) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.onSurface) },
                    leadingIcon = { Icon(a.icon, null) },
                    onClick = {
                        // Delete may ask first; every other action runs at once and closes the menu.
                        if (a.danger && SettingsStore.value.editor.confirmDelete) confirm = true
                        else { st.select(clip.id); a.run(); onDismiss() }
                    },
                )
            }
        }
    }
    // The confirmed delete passes clip.id directly, so it skips the select step the menu actions
    // take. Cancel and a tap outside both dismiss the whole menu rather than reopening it.
    if (confirm) {
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = { TextButton({ deleteClipAction(clip, st); onDismiss() }) { Text("Delete") } },
            dismissButton = { TextButton(onDismiss) { Text("Cancel") } },
            title = { Text("Delete this clip?") },
        )
    }
}

/** The actions for one clip: its kind's panels, then split, duplicate, move and delete. */
internal fun quickActions(st: EditorState, clip: Clip, type: TrackType): List<QAction> {
    val kind = clip.kind
    // Text, Sticker, Audio, Effect, Filter and Adjust each get a fixed list. Every other kind
    // falls to the else branch: Video gets Speed and Volume there, and any other kind gets
    // Duration in their place, followed by the same four entries.
    val own = when (kind) {
        ClipKind.Text -> listOf(
            QAction("Edit text", Icons.Rounded.Edit) { beginTextEdit(clip, st) },
            QAction("Font", Icons.Rounded.FontDownload) { openTextFontPanel(st) },
            QAction("Style", Icons.Rounded.Palette) { openTextStylePanel(st) },
            QAction("Animation", Icons.Rounded.Animation) { openTextAnimationPanel(st) },
            QAction("Duration", Icons.Rounded.Timer) { openTextDurationPanel(st) },
        )
        ClipKind.Sticker -> listOf(
            QAction("Replace", Icons.Rounded.FindReplace) { openStickersReplacePanel(st) },
            QAction("Animation", Icons.Rounded.Animation) { openStickerAnimationPanel(st) },
            QAction("Opacity", Icons.Rounded.Opacity) { openOpacityPanel(st) },
            QAction("Duration", Icons.Rounded.Timer) { openStickerDurationPanel(st) },
        )
        ClipKind.Audio -> listOf(
            QAction("Volume", Icons.Rounded.VolumeUp) { openVolumePanel(st) },
            QAction("Fade", Icons.Rounded.Gradient) { openFadePanel(st) },
            QAction("Speed", Icons.Rounded.Speed) { openAudioSpeedPanel(st) },
            QAction("Voice effects", Icons.Rounded.GraphicEq) { openVoiceFxPanel(st) },
        )
        ClipKind.Effect -> listOf(
            QAction("Adjust effect", Icons.Rounded.Tune) { openEffectParamsPanel(st) },
            QAction("Replace", Icons.Rounded.FindReplace) { openEffectsPanelForReplace(st) },
            QAction("Duration", Icons.Rounded.Timer) { openClipDurationPanel(st) },
        )
        ClipKind.Filter -> listOf(
            QAction("Filter", Icons.Rounded.FilterVintage) { openFiltersPanel(st) },
            QAction("Colour", Icons.Rounded.Palette) { openFilterColorPanel(st) },
        )
        ClipKind.Adjust -> listOf(
            QAction("Adjust", Icons.Rounded.Tune) { openAdjustPanel(st) },
            QAction("Colour", Icons.Rounded.Palette) { openColorPanel(st) },
        )
        else -> buildList {
            if (kind == ClipKind.Video) {
                add(QAction("Speed", Icons.Rounded.Speed) { openClipSpeedPanel(st) })
                add(QAction("Volume", Icons.Rounded.VolumeUp) { openClipVolumePanel(st) })
            } else add(QAction("Duration", Icons.Rounded.Timer) { openClipDurationPanel(st) })
            add(QAction("Animation", Icons.Rounded.Animation) { openClipAnimationPanel(st) })
            add(QAction("Filters", Icons.Rounded.FilterVintage) { openClipFiltersPanel(st) })
            add(QAction("Colour", Icons.Rounded.Palette) { openClipColorPanel(st) })
            add(QAction("Effects", Icons.Rounded.AutoAwesome) { openClipEffectsPanel(st) })
        }
    }
    // listOfNotNull drops the null Move entry. A video clip on the main track gets 6 + 3 = 9
    // actions; the same clip on another lane gets 10.
    return own + listOfNotNull(
        QAction("Split", Icons.Rounded.ContentCut) { splitClipAction(clip, st) },
        QAction("Duplicate", Icons.Rounded.ContentCopy) { duplicateClipAction(clip, st) },
        // Main-track clips are laid end to end, so only the other lanes can move to the playhead.
        if (type != TrackType.Main) QAction("Move to playhead", Icons.Rounded.VerticalAlignCenter) { moveToPlayheadAction(clip, st) } else null,
        QAction("Delete", Icons.Rounded.Delete, danger = true) { deleteClipAction(clip, st) },
    )
}

/**
 * The split uses the playhead position read when the action runs.
 */
internal fun splitClipAction(clip: Clip, st: EditorState) = st.splitAt(clip.id, st.position)
internal fun duplicateClipAction(clip: Clip, st: EditorState) = st.duplicate(clip.id)
internal fun deleteClipAction(clip: Clip, st: EditorState) = st.delete(clip.id)
internal fun moveToPlayheadAction(clip: Clip, st: EditorState) = st.move(clip.id, st.position)
/**
 * The clip id set here is what the text bar edits, and Back or Done sets it to null again.
 */
internal fun beginTextEdit(clip: Clip, st: EditorState) { st.editingText.value = clip.id }

/**
 * Font and Style open the same Text panel with a different string argument. Panels opened from
 * several kinds, such as Color, Duration and Animation, still have one helper per action.
 */
internal fun openTextFontPanel(st: EditorState) = st.open(Panel.Text, "font")
internal fun openTextStylePanel(st: EditorState) = st.open(Panel.Text, "style")
internal fun openTextAnimationPanel(st: EditorState) = st.open(Panel.Animation)
internal fun openTextDurationPanel(st: EditorState) = st.open(Panel.Duration)
internal fun openStickersReplacePanel(st: EditorState) = st.open(Panel.Stickers, "replace")
internal fun openStickerAnimationPanel(st: EditorState) = st.open(Panel.Animation)
internal fun openStickerDurationPanel(st: EditorState) = st.open(Panel.Duration)
internal fun openOpacityPanel(st: EditorState) = st.open(Panel.Opacity)
internal fun openVolumePanel(st: EditorState) = st.open(Panel.Volume)
internal fun openFadePanel(st: EditorState) = st.open(Panel.Fade)
internal fun openAudioSpeedPanel(st: EditorState) = st.open(Panel.Speed)
internal fun openVoiceFxPanel(st: EditorState) = st.open(Panel.VoiceFx)
internal fun openEffectParamsPanel(st: EditorState) = st.open(Panel.EffectParams)
internal fun openEffectsPanelForReplace(st: EditorState) = st.open(Panel.Effects, "replace")
internal fun openClipDurationPanel(st: EditorState) = st.open(Panel.Duration)
internal fun openFiltersPanel(st: EditorState) = st.open(Panel.Filters)
internal fun openFilterColorPanel(st: EditorState) = st.open(Panel.Color)
internal fun openAdjustPanel(st: EditorState) = st.open(Panel.Adjust)
internal fun openColorPanel(st: EditorState) = st.open(Panel.Color)
internal fun openClipSpeedPanel(st: EditorState) = st.open(Panel.Speed)
internal fun openClipVolumePanel(st: EditorState) = st.open(Panel.Volume)
internal fun openClipAnimationPanel(st: EditorState) = st.open(Panel.Animation)
/**
 * Filters and Effects get "clip" when opened from the else branch. A Filter clip opens Filters
 * without it, and an Effect clip opens Effects with "replace".
 */
internal fun openClipFiltersPanel(st: EditorState) = st.open(Panel.Filters, "clip")
internal fun openClipColorPanel(st: EditorState) = st.open(Panel.Color)
internal fun openClipEffectsPanel(st: EditorState) = st.open(Panel.Effects, "clip")
