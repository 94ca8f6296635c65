/*
 * Renders a lone "#" character with default Text styling and no modifiers.
 */
package com.zenrolia.studio.ui.photo

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** "#" label. */
@Composable
internal fun HashLabel() {
  Text("#")
}
