/*
 * The Cancel button of the delete dialog: a text button that sets confirmDelete to false.
 */
package com.zenrolia.studio.ui.exports

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun ExportRow10(confirmDelete: MutableState<Boolean>) {
    TextButton(onClick = { confirmDelete.value = false }) { Text("Cancel") }

}
