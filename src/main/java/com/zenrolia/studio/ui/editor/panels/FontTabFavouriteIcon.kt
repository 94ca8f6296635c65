/*
 * Draws the favourite icon for one font: when fav contains id it shows f_2.o() with a fixed yellow
 * tint, otherwise e_2.n() tinted with s from S_2.a.current.
 */
package com.zenrolia.studio.ui.editor.panels

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Star
import androidx.compose.material.icons.rounded.StarBorder
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal class FontTabFavouriteIcon(private val fav: List<String>, private val id: String) {
    @Composable
    operator fun invoke() {
        // The image and the tint each test fav.contains(id), so they always agree.
        Icon(
            if (fav.contains(id)) Icons.Rounded.Star else Icons.Rounded.StarBorder,
            contentDescription = "Favourite",
            tint = if (fav.contains(id)) Color(0xFFFFD60A) else MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}
