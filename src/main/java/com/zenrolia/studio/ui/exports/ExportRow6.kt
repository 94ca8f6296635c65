/*
 * The Cancel button of the save-a-copy dialog: a text button that sets again to false.
 */
package com.zenrolia.studio.ui.exports

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun ExportRow6(again: MutableState<Boolean>) {
    TextButton(onClick = { again.value = false }) { Text("Cancel") }

}
