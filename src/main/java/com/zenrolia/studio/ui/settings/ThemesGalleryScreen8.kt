/*
 * Composable that shows a full-width input 160 dp tall, reading from and writing to a caller-owned
 * MutableState so the caller always holds the current text.
 */
package com.zenrolia.studio.ui.settings

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Tall text field bound to the gallery's theme text.
@Composable
internal fun ThemesGalleryTextField(text: MutableState<String>) {
    // Every edit replaces text.value wholesale, so whoever holds the state sees the edit and this
    // field recomposes with it.
    OutlinedTextField(
        value = text.value,
        onValueChange = { text.value = it },
        modifier = Modifier.fillMaxWidth().height(160.dp),
        placeholder = { Text("Preview text") },
    )
}
