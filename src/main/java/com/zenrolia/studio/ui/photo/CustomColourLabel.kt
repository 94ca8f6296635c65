/*
 * Renders the hardcoded "Custom colour" text with default Text styling and no modifiers.
 */
package com.zenrolia.studio.ui.photo

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** "Custom colour" label. */
@Composable
internal fun CustomColourLabel() {
  Text("Custom colour")
}
