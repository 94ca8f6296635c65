/*
 * Renders the rename dialog's Save button. It reads the shared text state and, when the text is
 * not blank, passes the trimmed name to onDone and then closes the dialog through onDismiss.
 */
package com.zenrolia.studio.ui.music

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

/** Rename popup — confirm button. */
@Composable
internal fun RenameDialogConfirmContent(
    textDelegate: MutableState<String>,
    onDismiss: () -> Unit,
    onDone: (String) -> Unit,
) {
    TextButton(
        onClick = remember(onDone, onDismiss) {
            {
                // Blank names are ignored and the dialog stays open.
                if (textDelegate.value.isNotBlank()) {
                    // The name is trimmed before it is handed over, so "  Intro  " is saved as
                    // "Intro"; onDone runs before onDismiss.
                    onDone(textDelegate.value.trim())
                    onDismiss()
                }
            }
        },
    ) {
        Text("Save")
    }
}
