/*
 * Renders the hardcoded word "Text" using default styling rather than a string resource.
 */
package com.zenrolia.studio.ui.photo

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun TextLabel() {
  Text("Text")
}
