/*
 * Renders the Cancel button for a pending library deletion; a click sets deleteId back to null,
 * dropping the long-press choice without touching the library or the preview.
 */
package com.zenrolia.studio.ui.editor.panels

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/** Dismiss button that clears the pending delete. */
internal class MyAudioTabClearDelete(private val deleteId: MutableState<String?>) {
    @Composable fun invoke() {
        TextButton(onClick = { ActionHandler.clearDeleteId(deleteId) }) {
            Text("Cancel")
        }
    }
    object ActionHandler {
        fun clearDeleteId(deleteId: MutableState<String?>) {
            deleteId.value = null
        }
    }
}
