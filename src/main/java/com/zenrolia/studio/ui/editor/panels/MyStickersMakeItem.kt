/*
 * Grid cell content for the "Make sticker" tile. It is a column fixed at 76 dp wide with rounded
 * 14 dp corners and the c background from S_2.a.current. The icon and label are centred and both
 * tinted with d from the same source. The grid scope passed in is not read.
 */
package com.zenrolia.studio.ui.editor.panels

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material3.MaterialTheme
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** A "Make sticker" tile that calls onMake when tapped. */
internal class MyStickersMakeItem(private val onMake: () -> Unit) {
    @Composable
    operator fun invoke(
        gridItemScope: LazyGridItemScope,
    ) {
        // Order matters: clip comes before background and clickable, so both the fill and the tap
        // feedback are rounded, and clickable comes before padding, so the whole tile including
        // its 6 dp inset takes taps.
        Column(
            Modifier
                .width(76.dp)
                .clip(RoundedCornerShape(14.dp))
                .background(MaterialTheme.colorScheme.primaryContainer)
                .clickable(onClick = onMake)
                .padding(6.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Icon(Icons.Rounded.Add, null, tint = MaterialTheme.colorScheme.onPrimaryContainer)
            // maxLines = 1 keeps the 11 sp label on one line inside the 64 dp left after 6 dp of
            // padding on each side.
            Text("Make sticker", color = MaterialTheme.colorScheme.onPrimaryContainer, fontSize = 11.sp, maxLines = 1)
        }
    }
}
