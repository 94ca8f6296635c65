/*
 * Passes "Delete" to c4.b with the color S_2.a.current.w, the same value DeleteIcon uses as its
 * tint.
 */
package com.zenrolia.studio.ui.thumbnail

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun DeleteTintedLabel() {
    Text(
        text = "Delete",
        color = MaterialTheme.colorScheme.error,
    )
}
