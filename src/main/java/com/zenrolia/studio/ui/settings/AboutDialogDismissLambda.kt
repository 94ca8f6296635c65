/*
 * Draws the Close button of the licence text dialog, whose click's only job is to call
 * dismissDialog, which clears the shared dialogState by passing null to setAboutDialog.
 */
package com.zenrolia.studio.ui.settings

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class AboutDialogDismissLambda(
    private val dialogState: MutableState<Pair<String, String>?>,
) {

    companion object Factory {
        @JvmStatic
        fun dismissDialog(dialogState: MutableState<Pair<String, String>?>) {
            setAboutDialog(dialogState, null)
        }
    }

    @Composable
    operator fun invoke() {
        val state = this.dialogState
        // No key is checked, so the remembered lambda keeps the state it captured when it was
        // first built.
        val onClick = remember { { dismissDialog(state) } }
        TextButton(onClick) { Text("Close") }
    }
}
