/*
 * Draws the PIN dialog's two masked fields, PIN and confirmation, in a column with a numeric
 * password keyboard. Both fields write back into caller-owned MutableState through the same digit
 * filter. The confirmation field is marked as an error whenever its text differs from the PIN.
 */
package com.zenrolia.studio.ui.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp

internal class PinDialogLambda3(
        private val pinState: MutableState<String>,
        private val confirmState: MutableState<String>,
) {
    @Composable
    operator fun invoke() {
        // Reading pinState.value here makes this composable recompose whenever the PIN changes.
        val pinRegister = pinState.value
        Column {
            TextField(value = pinRegister, onValueChange = {
        onPinInput(pinState, it)
    }, label = {
        Text("PIN")
    }, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword), visualTransformation = PasswordVisualTransformation(), singleLine = true)
            Spacer(modifier = Modifier.height(8.dp))
            val confirmRegister = confirmState.value
            // An empty confirmation never shows an error. Otherwise any difference counts,
            // including a partial entry: PIN "1234" with confirmation "12" is marked until both
            // match.
            val mismatch = if (confirmState.value.length > 0) !(confirmState.value == pinState.value) else false
            TextField(value = confirmRegister, onValueChange = {
        onConfirmInput(confirmState, it)
    }, label = {
        Text("Confirm PIN")
    }, isError = mismatch, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword), visualTransformation = PasswordVisualTransformation(), singleLine = true)
        }
    }

    // Keeps only digits, at most 8 of them.
    private fun onPinInput(
        state: MutableState<String>,
        it: String,
    ) {
        state.value = it.filter { char -> char.isDigit() }.take(8)
    }

    private fun onConfirmInput(
        state: MutableState<String>,
        it: String,
    ) {
        // The same filter as the PIN field is used, so both values are compared in the same form;
        // a pasted "12-34" becomes "1234".
        state.value = it.filter { char -> char.isDigit() }.take(8)
    }
}
