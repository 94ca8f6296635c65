/*
 * Renders the editor part of the settings screen: six on/off rows and then one undo-history
 * choice, all read from the EditorSettings given to the constructor. Each row gets a change
 * callback that calls a top-level updateX function. That function hands set a transform built by
 * the matching withX helper, which copies WakeSettings with exactly one editor field replaced. The
 * callbacks capture only the incoming value and never this instance, so creating each one once and
 * reusing it cannot leave it pointing at stale settings. The rows are emitted in a fixed order,
 * and each callback block sits between a U(...) call and a p(false) call.
 */
package com.zenrolia.studio.ui.settings

import A.E_2
import A.P_2
import U.l_2
import U.m_2
import U.q_2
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
) : (E_2, m_2?, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        scope: E_2,
        composer: m_2?,
        changed: Int,
    ) {
        val composerImpl = composer as q_2
        // Nothing changed and skipping is allowed: jump to the end of the group
        if (changed and 0x11 == 16 && composerImpl.B()) {
            composerImpl.O()
            return
        }
        // Each stored callback is compared with this value by identity; only an exact match causes
        // a new lambda to be created, and any other stored object is reused as it is.
        val empty = l_2.a
        // Each change callback is remembered once and reused on recomposition
        composerImpl.U(1886945610)
        var onMagneticChange = composerImpl.K()
        if (onMagneticChange === empty) {
            onMagneticChange = { value: Boolean -> updateMagnetic(value) }
            composerImpl.e0(onMagneticChange)
        }
        composerImpl.p(false)
        // Passes false as the fifth argument, as the Confirm row does, unlike the four snap rows,
        // which pass settings.snapping there.
        Toggle("editor.magnetic", "Magnetic main track", settings.magnetic, "Clips on the main track stay together with no gaps", false, onMagneticChange as (Boolean) -> Unit, composerImpl, 199734, 16)
        composerImpl.U(1886949514)
        var onSnappingChange = composerImpl.K()
        if (onSnappingChange === empty) {
            onSnappingChange = { value: Boolean -> updateSnapping(value) }
            composerImpl.e0(onSnappingChange)
        }
        composerImpl.p(false)
        Toggle("editor.snapping", "Snapping", settings.snapping, null, false, onSnappingChange as (Boolean) -> Unit, composerImpl, 196662, 24)
        composerImpl.U(1886954638)
        var onSnapPlayheadChange = composerImpl.K()
        if (onSnapPlayheadChange === empty) {
            onSnapPlayheadChange = { value: Boolean -> updateSnapPlayhead(value) }
            composerImpl.e0(onSnapPlayheadChange)
        }
        composerImpl.p(false)
        // This and the next three snap rows receive settings.snapping in the fifth argument, tying
        // them to the Snapping value shown above. Nothing here changes their own stored values
        // when Snapping is turned off, because withSnapping replaces only the snapping field.
        Toggle("editor.snapPlayhead", "Snap to playhead", settings.snapPlayhead, null, settings.snapping, onSnapPlayheadChange as (Boolean) -> Unit, composerImpl, 196662, 8)
        composerImpl.U(1886959755)
        var onSnapClipsChange = composerImpl.K()
        if (onSnapClipsChange === empty) {
            onSnapClipsChange = { value: Boolean -> updateSnapClips(value) }
            composerImpl.e0(onSnapClipsChange)
        }
        composerImpl.p(false)
        Toggle("editor.snapClips", "Snap to clip edges", settings.snapClips, null, settings.snapping, onSnapClipsChange as (Boolean) -> Unit, composerImpl, 196662, 8)
        composerImpl.U(1886964843)
        var onSnapBeatsChange = composerImpl.K()
        if (onSnapBeatsChange === empty) {
            onSnapBeatsChange = { value: Boolean -> updateSnapBeats(value) }
            composerImpl.e0(onSnapBeatsChange)
        }
        composerImpl.p(false)
        Toggle("editor.snapBeats", "Snap to beat markers", settings.snapBeats, null, settings.snapping, onSnapBeatsChange as (Boolean) -> Unit, composerImpl, 196662, 8)
        composerImpl.U(1886970095)
        var onSnapKeyframesChange = composerImpl.K()
        if (onSnapKeyframesChange === empty) {
            onSnapKeyframesChange = { value: Boolean -> updateSnapKeyframes(value) }
            composerImpl.e0(onSnapKeyframesChange)
        }
        composerImpl.p(false)
        Toggle("editor.snapKeyframes", "Snap to keyframes", settings.snapKeyframes, null, settings.snapping, onSnapKeyframesChange as (Boolean) -> Unit, composerImpl, 196662, 8)
        composerImpl.U(1886975151)
        var onConfirmDeleteChange = composerImpl.K()
        if (onConfirmDeleteChange === empty) {
            onConfirmDeleteChange = { value: Boolean -> updateConfirmDelete(value) }
            composerImpl.e0(onConfirmDeleteChange)
        }
        composerImpl.p(false)
        Toggle("editor.confirmDelete", "Confirm before deleting clips", settings.confirmDelete, null, false, onConfirmDeleteChange as (Boolean) -> Unit, composerImpl, 196662, 24)
        // A new list is built on every call, and undoSize is passed on unchanged even if it
        // matches none of these four entries.
        val options = listOf(25, 50, 100, 200)
        val undoSize = settings.undoSize
        composerImpl.U(1886980282)
        var undoLabel = composerImpl.K()
        if (undoLabel === empty) {
            undoLabel = { value: Int -> formatUndoSteps(value) }
            composerImpl.e0(undoLabel)
        }
        // The result of this call is checked against empty and, if needed, replaced and stored in
        // the same way as the other cached callbacks.
        var onUndoSizeChange = P_2.e(composerImpl, false, 1886980874)
        if (onUndoSizeChange === empty) {
            onUndoSizeChange = { value: Int -> updateUndoSize(value) }
            composerImpl.e0(onUndoSizeChange)
        }
        composerImpl.p(false)
        // The arguments are, in order: key, title, options, current value, label function, null,
        // and the change callback.
        Choice(
            "editor.undoSize",
            "Undo history size",
            options,
            undoSize,
            undoLabel as (Int) -> String,
            null,
            onUndoSizeChange as (Int) -> Unit,
            composerImpl,
            1597878,
            32,
        )
    }
}
