/*
 * Shows one snackbar after an import: a null project means the file was rejected, otherwise the
 * project name appears in curly quotes.
 */
package com.zenrolia.studio.ui.projects

import androidx.compose.material3.SnackbarHostState

import com.zenrolia.studio.data.Project

/** Announce an imported project, or say the import was rejected. */
internal suspend fun showImportResult(snack: SnackbarHostState, project: Project?) {
    if (project == null) snack.showSnackbar("That file isn't a Wake project")
    else snack.showSnackbar("Imported \u201c${project.name}\u201d")
}
