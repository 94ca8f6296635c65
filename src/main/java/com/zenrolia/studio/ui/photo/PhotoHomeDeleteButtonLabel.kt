/*
 * Renders fixed "Delete" text in the default colour, callable only within RowScope content.
 */
package com.zenrolia.studio.ui.photo

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun RowScope.PhotoHomeDeleteButtonLabel() {
  Text("Delete")
}
