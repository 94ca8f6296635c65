/*
 * Holds one quick action: its label, icon, danger flag and callback.
 */
package com.zenrolia.studio.ui.editor

import androidx.compose.ui.graphics.vector.ImageVector

internal data class QAction(val label: String, val icon: ImageVector, val danger: Boolean = false, val run: () -> Unit)
