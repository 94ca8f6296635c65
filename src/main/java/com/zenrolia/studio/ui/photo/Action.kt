/*
 * Holds one photo-screen action: its icon, label, selected flag and click handler.
 */
package com.zenrolia.studio.ui.photo

import androidx.compose.ui.graphics.vector.ImageVector

data class Action(val icon: ImageVector, val label: String, val selected: Boolean = false, val onClick: () -> Unit)
