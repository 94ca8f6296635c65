/*
 * Draws the Set button of the PIN dialog, enabled only while ok is true; a click sends the current
 * PIN text to onSet.
 */
package com.zenrolia.studio.ui.settings

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class PinDialogLambda1(
        private val onSet: (String) -> Unit,
        private val ok: Boolean,
        private val state: MutableState<String>,
) {
    @Composable
    operator fun invoke() {
        TextButton(onClick = { submitPin(onSet, state) }, enabled = ok) {
            Text("Set")
        }
    }

    private fun submitPin(
        onSet: (String) -> Unit,
        state: MutableState<String>,
    ) {
        // The PIN is read when the button is clicked, not during composition, so the last value
        // typed is the one sent.
        val pin = state.value
        val result = onSet(pin)
        return result
    }
}
