/*
 * Announces that a project moved to the trash, with Undo and dismiss actions. Only tapping Undo
 * restores the project by id; a dismissal or timeout leaves it in the trash.
 */
package com.zenrolia.studio.ui.projects

import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult

import com.zenrolia.studio.data.ProjectMeta
import com.zenrolia.studio.data.ProjectStore

/** Say the project landed in the trash, with an "Undo" that restores it. */
internal suspend fun showDeletedSnackbar(snack: SnackbarHostState, meta: ProjectMeta) {
    when (snack.showSnackbar("Deleted “${meta.name}”", actionLabel = "Undo", withDismissAction = true)) {
        SnackbarResult.ActionPerformed -> ProjectStore.restore(meta.id)
        else -> {}
    }
}
