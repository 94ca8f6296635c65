/*
 * Name input bound to the state that the rename dialog's Save button reads.
 */
package com.zenrolia.studio.ui.photo

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.material3.OutlinedTextField

/** Single-line name field of the rename dialog, limited to 60 characters. */
@Composable
internal fun RenameTextField(v: MutableState<String>) {
    // take(60) silently drops anything past 60 characters, including the tail of a longer paste.
    OutlinedTextField(
        value = v.value,
        onValueChange = { v.value = it.take(60) },
        modifier = androidx.compose.ui.Modifier.fillMaxWidth(),
        singleLine = true,
    )
}
