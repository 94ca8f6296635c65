/*
 * Renders a button that reads and writes a caller-owned nullable project id, so one tap either
 * clears the choice or closes the dialog.
 */
package com.zenrolia.studio.ui.templates

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

// With a project chosen the button goes back to the list; otherwise it dismisses the dialog.
@Composable
internal fun ChooseProjectDialogContent(
    onDismiss: () -> Unit,
    chosen: MutableState<String?>,
) {
    TextButton(onClick = { if (chosen.value != null) chosen.value = null else onDismiss() }) {
        // The label uses the same null check as the click handler.
        Text(if (chosen.value != null) "Back" else "Cancel")
    }
}
