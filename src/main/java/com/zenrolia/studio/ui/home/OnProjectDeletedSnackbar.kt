/*
 * Shows a deletion notice with an Undo action, then restores the project from the store if Undo
 * was tapped.
 */
package com.zenrolia.studio.ui.home

import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import com.zenrolia.studio.data.ProjectMeta
import com.zenrolia.studio.data.ProjectStore
import com.zenrolia.studio.data.WakeSettings

internal suspend fun showUndoSnackbar(
    snack: SnackbarHostState,
    meta: ProjectMeta,
    settings: WakeSettings,
) {
    // Suspends until the snackbar is dismissed, times out or has its action tapped.
    val res = snack.showSnackbar(
        message = "Deleted “${meta.name}”",
        actionLabel = "Undo",
        withDismissAction = true,
    )
    // Undo restores the project only while trash retention is enabled.
    if (res == SnackbarResult.ActionPerformed && settings.projects.trash.days > 0) {
        ProjectStore.restore(meta.id)
    }
}
