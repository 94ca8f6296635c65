/*
 * Renders the fixed question "Delete this photo edit?" with default Text styling.
 */
package com.zenrolia.studio.ui.photo

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun DeletePhotoEditQuestion() {
  Text("Delete this photo edit?")
}
