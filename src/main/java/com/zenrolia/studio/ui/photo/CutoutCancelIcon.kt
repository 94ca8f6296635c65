/*
 * Draws an icon that accessibility services announce as "Cancel", with an explicitly passed tint.
 */
package com.zenrolia.studio.ui.photo

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** Cancel icon. */
@Composable
internal fun CutoutCancelIcon() {
  Icon(Icons.Rounded.Close, contentDescription = "Cancel", tint = Color.White)
}
