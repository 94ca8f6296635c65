/*
 * Builds the body of a font picker as a scrolling column holding one row per entry of sorted.
 * Each row's pick and star actions are remembered lambdas around onPick or onStar with that font
 * name. The star's content comes from FontPickerFavouriteIcon built from favs. pickFont and
 * starFont only forward the name to the given callback.
 */
package com.zenrolia.studio.ui.settings

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zenrolia.studio.data.Fonts

internal class FontPickerDialogRows(
    private val sorted: List<String>,
    private val current: String,
    private val onPick: (String) -> Unit,
    private val ctx: Context,
    private val onStar: (String) -> Unit,
    private val favs: List<String>,
) {
    @Composable
    operator fun invoke() {
        Column(Modifier.heightIn(max = 460.dp).verticalScroll(rememberScrollState())) {
            // One row per font: its name set in that font, highlighted when selected, plus a favourite toggle.
            for (font in sorted) {
                // The same 12 dp shapes the clip below and is also the row's start padding, so
                // changing it alters both.
                val cornerRadius = 12.dp
                // Only an exact string match with current takes primaryContainer. Every other row,
                // and every row when current matches no entry, is transparent. Duplicate names in
                // sorted would all be highlighted.
                val background = if (font == current) {
                    MaterialTheme.colorScheme.primaryContainer
                } else {
                    Color.Transparent
                }
                // Rebuilt when onPick or font changes.
                val onClick = remember(onPick, font) { { pickFont(onPick, font) } }
                Row(
                    Modifier.fillMaxWidth().heightIn(min = 48.dp).clip(RoundedCornerShape(cornerRadius))
                        .background(background).clickable(onClick = onClick).padding(start = cornerRadius),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    val fonts = Fonts
                    // Label and family are both looked up by the same font name; within this
                    // method, ctx is used only for family.
                    val label = fonts.label(font)
                    val family = fonts.family(ctx, font)
                    // The text is the only child given weight(1f); the star button gets no such
                    // modifier.
                    Text(label, Modifier.weight(1f), fontSize = 20.sp, fontFamily = family)
                    // Same check as for picking, with onStar in place of onPick.
                    val onStarClick = remember(onStar, font) { { starFont(onStar, font) } }
                    // The star content is a new FontPickerFavouriteIcon(favs, font) for each row,
                    // so its icon and tint follow whether this font is in favs.
                    IconButton(onStarClick) { FontPickerFavouriteIcon(favs, font)() }
                }
            }
        }
    }

    companion object {
        fun pickFont(
            onPick: (String) -> Unit,
            font: String,
        ) {
            // The name goes straight to onPick, whatever its value.
            onPick.invoke(font)
        }

        fun starFont(
            onStar: (String) -> Unit,
            font: String,
        ) {
            onStar.invoke(font)
        }
    }
}
