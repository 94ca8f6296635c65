/*
 * Shows a header row with the current export count on the left and a Queue button on the right
 * that pushes the Queue screen.
 */
package com.zenrolia.studio.ui.exports

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.zenrolia.studio.data.ExportRecord
import com.zenrolia.studio.ui.Nav
import com.zenrolia.studio.ui.Screen

internal class ExportsListItem(private val records: State<List<ExportRecord>>) {
    @Composable
    operator fun invoke() {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Reading records.value during composition recomposes the count whenever the list
            // changes, and the weight pushes the button to the far end.
            Text(
                "${records.value.size} exports",
                style = MaterialTheme.typography.labelLarge,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                modifier = Modifier.weight(1f),
            )
            TextButton({ Nav.push(Screen.Queue) }) { Text("Queue") }
        }
    }
}
