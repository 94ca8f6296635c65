/*
 * Renders fixed "Delete" text in the default colour, callable only within a RowScope such as a
 * button.
 */
package com.zenrolia.studio.ui.photo

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun RowScope.StickerPickerDeleteButtonLabel() {
  Text("Delete")
}
