/*
 * Picks the favourite button's vector, text and colour from fav alone, then draws them as one
 * Icon. When fav is true it is a filled star in the primary colour; otherwise an outlined star in
 * onSurfaceVariant.
 */
package com.zenrolia.studio.ui.settings

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Star
import androidx.compose.material.icons.rounded.StarBorder
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

internal class EditorSection4RowIcon(
    private val fav: Boolean,
) {
    @Composable
    operator fun invoke() {
        val vector = if (fav) {
            Icons.Rounded.Star
        } else {
            Icons.Rounded.StarBorder
        }
        // The text names the action a click performs, which is the opposite of the current state,
        // so a favourited tool reads "Unfavourite".
        val str = if (fav) "Unfavourite" else "Favourite"
        val color = if (fav) {
            MaterialTheme.colorScheme.primary
        } else {
            MaterialTheme.colorScheme.onSurfaceVariant
        }
        Icon(vector, str, tint = color)
    }
}
