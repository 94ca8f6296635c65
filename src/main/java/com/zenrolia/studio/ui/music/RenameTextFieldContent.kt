/*
 * Renders the single-line rename field, which shows and edits the same text state that the confirm
 * button reads. Every edit is written back cut to its first 60 characters, so pasting 75
 * characters keeps only 60.
 */
package com.zenrolia.studio.ui.music

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction

/** Rename field. */
@Composable
internal fun RenameTextFieldContent(
    textDelegate: MutableState<String>,
) {
    // The Done key is set only as an IME hint; no keyboard action is attached, so saving still
    // goes through the confirm button.
    TextField(
        value = textDelegate.value,
        // Names are cut to 60 characters.
        onValueChange = remember { { newText: String -> textDelegate.value = newText.take(60) } },
        modifier = Modifier.fillMaxWidth(),
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
        singleLine = true,
    )
}
