/*
 * Shows a plain snackbar confirming that an item joined the export queue.
 */
package com.zenrolia.studio.ui.projects

import androidx.compose.material3.SnackbarHostState

suspend fun showExportQueuedSnackbar(snack: SnackbarHostState) {
                            snack.showSnackbar("Added to export queue")
                        }
