/*
 * Holds a tool's id, label, icon value and the action it runs.
 */
package com.zenrolia.studio.ui.editor

import androidx.compose.ui.graphics.vector.ImageVector

data class Tool(val id: String, val label: String, val icon: ImageVector, val action: () -> Unit)
