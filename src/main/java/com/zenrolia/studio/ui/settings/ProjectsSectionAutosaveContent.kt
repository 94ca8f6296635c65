/*
 * Renders the Projects group's autosave, snapshot, trash and media-copy controls from the current
 * ProjectSettings, each paired with a label function and an update function. Every update builds a
 * new WakeSettings by copying the settings and its projects value with one field replaced, then
 * passes that transform to set, so no control edits pr directly.
 */
package com.zenrolia.studio.ui.settings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.zenrolia.studio.data.Autosave
import com.zenrolia.studio.data.ProjectSettings
import com.zenrolia.studio.data.TrashDays
import com.zenrolia.studio.data.WakeSettings
import kotlin.math.roundToInt

// Autosave, snapshot, trash and media settings of the Projects group.
@Composable
internal fun ColumnScope.ProjectsSectionAutosaveContent(pr: ProjectSettings) {
    Choice(
        "projects.autosave", "Autosave", Autosave.entries, pr.autosave, { autosaveLabel(it) },
        "Projects are also saved whenever you leave the editor", { updateAutosave(it) }
    )
    // The slider works in floats over 0 to 30 while the stored count is an Int, so the value is
    // widened here and rounded back in updateSnapshots.
    SliderSetting(
        "projects.snapshots", "Version snapshots", pr.snapshots.toFloat(), 0f..30f, 29, { snapshotsLabel(it) },
        "Restore earlier versions from a project's menu", { updateSnapshots(it) }
    )
    Choice("projects.trash", "Keep deleted projects in Trash", TrashDays.entries, pr.trash, { trashLabel(it) }) {
        updateTrash(it)
    }
    Toggle(
        "projects.copyMedia", "Copy imported media into the project", pr.copyMedia,
        "Safe if the originals are deleted, but uses more space. Off = link to the originals."
    ) { updateCopyMedia(it) }
}

private fun autosaveLabel(a: Autosave): String = a.label

private fun updateAutosave(a: Autosave) = set { s: WakeSettings -> s.copy(projects = s.projects.copy(autosave = a)) }

// Values below 0.5 round to zero snapshots, i.e. the feature is off.
private fun snapshotsLabel(v: Float) = if (v < 0.5f) "Off" else "Last ${v.roundToInt()}"

/**
 * roundToInt rounds halves up, so 12.5 is stored as 13 and anything below 0.5 as 0, which matches
 * the Off label.
 */
private fun updateSnapshots(v: Float) = set { s: WakeSettings -> s.copy(projects = s.projects.copy(snapshots = v.roundToInt())) }

private fun trashLabel(d: TrashDays): String = d.label

private fun updateTrash(d: TrashDays) = set { s: WakeSettings -> s.copy(projects = s.projects.copy(trash = d)) }

private fun updateCopyMedia(on: Boolean) = set { s: WakeSettings -> s.copy(projects = s.projects.copy(copyMedia = on)) }
