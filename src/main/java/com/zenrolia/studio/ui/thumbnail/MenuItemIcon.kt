/*
 * Draws a menu item's leading icon with a null content description, so accessibility services
 * treat it as decorative.
 */
package com.zenrolia.studio.ui.thumbnail

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector

internal class MenuItemIcon(private val icon: ImageVector) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Icon(icon, null)
    }
}
