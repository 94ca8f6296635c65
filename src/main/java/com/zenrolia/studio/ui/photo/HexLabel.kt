/*
 * Renders the hardcoded "Hex" text with default Text styling and no modifiers.
 */
package com.zenrolia.studio.ui.photo

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** "Hex" label. */
@Composable
internal fun HexLabel() {
  Text("Hex")
}
