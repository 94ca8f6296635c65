/*
 * Renders the editor part of the settings screen: six on/off rows and then one undo-history
 * choice, all read from the EditorSettings given to the constructor. Each row gets a change
 * callback that calls a top-level updateX function. That function hands set a transform built by
 * the matching withX helper, which copies WakeSettings with exactly one editor field replaced. The
 * callbacks capture only the incoming value and never this instance, so creating each one once and
 * reusing it cannot leave it pointing at stale settings. The rows are emitted in a fixed order.
 */
package com.zenrolia.studio.ui.settings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.zenrolia.studio.data.EditorSettings
import com.zenrolia.studio.data.WakeSettings

/**
 * Passes set a transform rather than a finished object, so the new value is applied to whatever
 * WakeSettings the lambda is called with, not to a copy taken here.
 */
private fun updateMagnetic(value: Boolean) = set { withMagnetic(value, it) }

/**
 * Only editor.magnetic changes, because copy keeps every other field of both WakeSettings and
 * EditorSettings; for example, turning it on leaves snapping and undoSize exactly as they were.
 */
private fun withMagnetic(value: Boolean, settings: WakeSettings): WakeSettings =
    settings.copy(editor = settings.editor.copy(magnetic = value))

private fun updateSnapping(value: Boolean) = set { withSnapping(value, it) }

private fun withSnapping(value: Boolean, settings: WakeSettings): WakeSettings =
    settings.copy(editor = settings.editor.copy(snapping = value))

private fun updateSnapPlayhead(value: Boolean) = set { withSnapPlayhead(value, it) }

private fun withSnapPlayhead(value: Boolean, settings: WakeSettings): WakeSettings =
    settings.copy(editor = settings.editor.copy(snapPlayhead = value))

private fun updateSnapClips(value: Boolean) = set { withSnapClips(value, it) }

private fun withSnapClips(value: Boolean, settings: WakeSettings): WakeSettings =
    settings.copy(editor = settings.editor.copy(snapClips = value))

private fun updateSnapBeats(value: Boolean) = set { withSnapBeats(value, it) }

private fun withSnapBeats(value: Boolean, settings: WakeSettings): WakeSettings =
    settings.copy(editor = settings.editor.copy(snapBeats = value))

private fun updateSnapKeyframes(value: Boolean) = set { withSnapKeyframes(value, it) }

private fun withSnapKeyframes(value: Boolean, settings: WakeSettings): WakeSettings =
    settings.copy(editor = settings.editor.copy(snapKeyframes = value))

private fun updateConfirmDelete(value: Boolean) = set { withConfirmDelete(value, it) }

private fun withConfirmDelete(value: Boolean, settings: WakeSettings): WakeSettings =
    settings.copy(editor = settings.editor.copy(confirmDelete = value))

/**
 * Takes the raw Int with no range check: the options list below holds 25, 50, 100 and 200, but
 * this helper itself would store 0 or a negative value as given.
 */
private fun updateUndoSize(value: Int) = set { withUndoSize(value, it) }

private fun withUndoSize(size: Int, settings: WakeSettings): WakeSettings =
    settings.copy(editor = settings.editor.copy(undoSize = size))

/**
 * This is the label function handed to Choice; for example, 100 gives "100 steps", and 1 would
 * give "1 steps".
 */
private fun formatUndoSteps(value: Int): String = "$value steps"

/**
 * The displayed values come only from this fixed EditorSettings snapshot, while changes go out
 * through set, so a new instance is needed before any updated value appears.
 */
internal class SettingsSectionsEditorSection3(
    private val settings: EditorSettings,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // Each change callback is remembered once and reused on recomposition
        val onMagneticChange = remember { { value: Boolean -> updateMagnetic(value) } }
        Toggle("editor.magnetic", "Magnetic main track", settings.magnetic, "Clips on the main track stay together with no gaps", true, onMagneticChange)
        val onSnappingChange = remember { { value: Boolean -> updateSnapping(value) } }
        Toggle("editor.snapping", "Snapping", settings.snapping, null, true, onSnappingChange)
        val onSnapPlayheadChange = remember { { value: Boolean -> updateSnapPlayhead(value) } }
        // This and the next three snap rows receive settings.snapping as enabled, tying them to
        // the Snapping value shown above. Nothing here changes their own stored values when
        // Snapping is turned off, because withSnapping replaces only the snapping field.
        Toggle("editor.snapPlayhead", "Snap to playhead", settings.snapPlayhead, null, settings.snapping, onSnapPlayheadChange)
        val onSnapClipsChange = remember { { value: Boolean -> updateSnapClips(value) } }
        Toggle("editor.snapClips", "Snap to clip edges", settings.snapClips, null, settings.snapping, onSnapClipsChange)
        val onSnapBeatsChange = remember { { value: Boolean -> updateSnapBeats(value) } }
        Toggle("editor.snapBeats", "Snap to beat markers", settings.snapBeats, null, settings.snapping, onSnapBeatsChange)
        val onSnapKeyframesChange = remember { { value: Boolean -> updateSnapKeyframes(value) } }
        Toggle("editor.snapKeyframes", "Snap to keyframes", settings.snapKeyframes, null, settings.snapping, onSnapKeyframesChange)
        val onConfirmDeleteChange = remember { { value: Boolean -> updateConfirmDelete(value) } }
        Toggle("editor.confirmDelete", "Confirm before deleting clips", settings.confirmDelete, null, true, onConfirmDeleteChange)
        // A new list is built on every call, and undoSize is passed on unchanged even if it
        // matches none of these four entries.
        val options = listOf(25, 50, 100, 200)
        val undoSize = settings.undoSize
        val undoLabel = remember { { value: Int -> formatUndoSteps(value) } }
        val onUndoSizeChange = remember { { value: Int -> updateUndoSize(value) } }
        // The arguments are, in order: key, title, options, current value, label function, null,
        // and the change callback.
        Choice(
            "editor.undoSize",
            "Undo history size",
            options,
            undoSize,
            undoLabel,
            null,
            onUndoSizeChange,
        )
    }
}
