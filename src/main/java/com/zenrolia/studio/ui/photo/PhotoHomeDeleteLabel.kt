/*
 * Renders "Delete" in the error colour that the current MaterialTheme colour scheme provides.
 */
package com.zenrolia.studio.ui.photo

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun PhotoHomeDeleteLabel() {
  Text("Delete", color = MaterialTheme.colorScheme.error)
}
