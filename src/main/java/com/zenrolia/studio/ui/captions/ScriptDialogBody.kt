/*
 * Builds the script dialog's body: a hint above a fixed-height text field bound to the caller's
 * text state, the same state ScriptDialogContent passes to onDone.
 */
package com.zenrolia.studio.ui.captions

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun ScriptDialogBody(text: MutableState<String>): Unit = Column {
    Text(
        "One line per caption. Timings are kept for lines you already timed.",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall,
    )
    Spacer(Modifier.height(8.dp))
    // The field is controlled: each change is written into text, and the recomposition that reads
    // text.value is what shows it. Without that assignment, typing would not appear in the field.
    TextField(
        value = text.value,
        onValueChange = { text.value = it },
        modifier = Modifier
            .fillMaxWidth()
            .height(260.dp),
        label = `lambda-12`,
        placeholder = `lambda-13`,
    )
}
