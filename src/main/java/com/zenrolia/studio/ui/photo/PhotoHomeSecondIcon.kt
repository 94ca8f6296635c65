/*
 * Draws a second decorative icon, skipped by accessibility services because its description is
 * null.
 */
package com.zenrolia.studio.ui.photo

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ContentCopy
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
internal fun PhotoHomeSecondIcon() {
  Icon(Icons.Rounded.ContentCopy, contentDescription = null)
}
