/*
 * Draws one font's favourite marker as an Icon with the description "Favourite". Both the icon
 * and its tint are chosen by whether id appears in favs.
 */
package com.zenrolia.studio.ui.settings

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Star
import androidx.compose.material.icons.rounded.StarBorder
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector

internal class FontPickerFavouriteIcon(
    private val favs: List<String>,
    private val id: String,
) {
    @Composable
    operator fun invoke() {
        // Membership is tested twice, for the icon and the tint, each time with the same id and
        // favs.
        val icon: ImageVector = if (id in favs) {
            Icons.Rounded.Star
        } else {
            Icons.Rounded.StarBorder
        }
        val tint = if (id in favs) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant
        Icon(icon, "Favourite", tint = tint)
    }
}
