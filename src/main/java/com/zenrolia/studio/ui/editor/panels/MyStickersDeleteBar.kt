/*
 * A confirm-delete button that reports id to onDelete and then clears the shared confirm state.
 */
package com.zenrolia.studio.ui.editor.panels

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class MyStickersDeleteBar(private val onDelete: (String) -> Unit, private val id: String, private val confirm: MutableState<String?>) {
    @Composable
    operator fun invoke() {
        // onDelete runs before confirm is reset, so if onDelete throws, confirm keeps its id.
        TextButton(onClick = {
            onDelete(id)
            confirm.value = null
        }) {
            Text("Delete")
        }
    }
}
