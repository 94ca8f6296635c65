/*
 * Renders the fixed field caption "Name" with default Text styling and no modifiers.
 */
package com.zenrolia.studio.ui.photo

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun PhotoPanelsNameLabel() {
  Text("Name")
}
