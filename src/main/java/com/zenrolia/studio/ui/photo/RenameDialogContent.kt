/*
 * Save button for the rename dialog, reading the edited name from shared state.
 */
package com.zenrolia.studio.ui.photo

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * Confirm button of the rename dialog: passes the trimmed name to [onDone] unless it is blank,
 * then closes the dialog.
 */
@Composable
internal fun RenameDialogContent(onDone: (String) -> Unit, onDismiss: () -> Unit, v: MutableState<String>) {
    // onDismiss runs even for a blank or whitespace-only name, so the dialog closes without
    // saving.
    TextButton(
        onClick = {
            if (!v.value.isBlank()) onDone(v.value.trim())
            onDismiss()
        },
    ) { Text("Save") }
}
