/*
 * Renders a menu item's label as the text slot of a dropdown entry, taking its colour from the
 * current Material theme so it follows the active colour scheme.
 */
package com.zenrolia.studio.ui.thumbnail

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.zenrolia.studio.ui.photo.MenuItem

internal class MenuItemLabel(private val item: MenuItem) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val label = item.label
        // Dangerous actions are drawn in the error colour.
        val color = if (item.danger) {
            MaterialTheme.colorScheme.error
        } else {
            // Ordinary items use the on-surface colour so they read normally against the menu.
            MaterialTheme.colorScheme.onSurface
        }
        Text(text = label, color = color)
    }
}
