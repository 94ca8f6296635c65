/*
 * Renders fixed "Cancel" text, callable only inside RowScope content such as a button's body.
 */
package com.zenrolia.studio.ui.photo

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun RowScope.StickerPickerCancelButtonLabel() {
  Text("Cancel")
}
