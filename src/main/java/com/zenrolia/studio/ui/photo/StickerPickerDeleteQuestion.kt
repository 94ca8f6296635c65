/*
 * Renders the fixed question "Delete this sticker?" with default Text styling.
 */
package com.zenrolia.studio.ui.photo

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun StickerPickerDeleteQuestion() {
  Text("Delete this sticker?")
}
