/*
 * Shows the reset prompt's Cancel button, which closes the prompt by clearing the shared flag and
 * changes no setting.
 */
package com.zenrolia.studio.ui.settings

import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
internal fun ResetDialogContent(resetAll: MutableState<Boolean>) {
    Button(
        onClick = remember { { dismissResetDialog(resetAll) } },
    ) { Text("Cancel") }
}

private fun dismissResetDialog(resetAll: MutableState<Boolean>) {
    resetAll.value = false
}
