/*
 * Draws a full-width, rounded, tappable bar with an add icon, an "Add instrument" label and the
 * song's track count against 20. Tapping it writes "add" into the shared sheet state, so code that
 * observes that state can react.
 */
package com.zenrolia.studio.ui.music

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.zenrolia.studio.music.Song

@Composable
internal fun AddInstrumentBar(
    song: Song,
    sheet: MutableState<String?>,
    ) {
    // Modifier order matters: the first padding is an outer margin, and clip comes before
    // background and clickable so the fill and the touch ripple keep the rounded corners. The last
    // padding insets the content.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 6.dp)
            .heightIn(min = 64.dp)
            .clip(RoundedCornerShape(20.dp))
            .background(MaterialTheme.colorScheme.surfaceContainerLowest)
            .clickable { sheet.value = "add" }
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(Icons.Outlined.Add, null, tint = MaterialTheme.colorScheme.primary)
        Spacer(Modifier.width(8.dp))
        Text("Add instrument", color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.titleSmall)
        // The two leading spaces separate the count from the label, so three tracks read "  3/20".
        Text("  ${song.tracks.size}/20", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
    }
}
