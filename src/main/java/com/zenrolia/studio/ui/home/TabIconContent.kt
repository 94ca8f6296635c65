/*
 * Draws a tab's icon and uses the tab's label as its content description for accessibility
 * services.
 */
package com.zenrolia.studio.ui.home

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import com.zenrolia.studio.ui.Tab

internal class TabIconContent(
    private val icon: ImageVector,
    private val tab: Tab,
) {
    @Composable
    operator fun invoke() = Icon(
        icon, tab.label,
    )
}
