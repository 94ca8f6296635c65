/*
 * Shows a snackbar reporting deleted projects with an Undo action, and restores each given id if
 * Undo is tapped.
 */
package com.zenrolia.studio.ui.projects

import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import com.zenrolia.studio.data.ProjectStore

suspend fun showUndoDeleteSnackbar(snack: SnackbarHostState, n: Int, ids: Set<String>) {
                                        val result = snack.showSnackbar("Deleted $n projects", "Undo")
                                        // Only ActionPerformed restores anything; a dismissal or
                                        // timeout keeps the deletion.
                                        if (result == SnackbarResult.ActionPerformed) ids.forEach { ProjectStore.restore(it) }
                                    }
