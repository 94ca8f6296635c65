/*
 * Draws an icon that accessibility services announce as "Back", with an explicitly passed tint.
 */
package com.zenrolia.studio.ui.photo

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
internal fun EditorBackIcon() {
  Icon(Icons.AutoMirrored.Rounded.ArrowBack, contentDescription = "Back", tint = Color.White)
}
