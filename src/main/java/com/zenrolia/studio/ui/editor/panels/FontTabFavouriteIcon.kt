/*
 * Draws the favourite icon for one font: when fav contains id it shows f_2.o() with a fixed yellow
 * tint, otherwise e_2.n() tinted with s from S_2.a.current.
 */
package com.zenrolia.studio.ui.editor.panels

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import P.e_2
import P.f_2
import R.S_2

internal class FontTabFavouriteIcon(private val fav: List<String>, private val id: String) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The image and the tint each test fav.contains(id), so they always agree.
        Icon(
            if (fav.contains(id)) f_2.o() else e_2.n(),
            contentDescription = "Favourite",
            tint = if (fav.contains(id)) Color(0xFFFFD60A) else S_2.a.current.s,
        )
    }
}
