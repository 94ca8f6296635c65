/*
 * Renders the hardcoded "Duplicate" text with default Text styling and no modifiers.
 */
package com.zenrolia.studio.ui.photo

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun DuplicateLabel() {
  Text("Duplicate")
}
