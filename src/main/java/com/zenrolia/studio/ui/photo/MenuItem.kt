/*
 * One menu entry: label, optional icon, danger flag and its callback.
 */
package com.zenrolia.studio.ui.photo

import androidx.compose.ui.graphics.vector.ImageVector

data class MenuItem(
    val label: String,
    val icon: ImageVector? = null,
    val danger: Boolean = false,
    val action: () -> Unit,
)
