/*
 * Draws a decorative icon tinted with the current theme's error colour; the null description hides
 * it from accessibility services.
 */
package com.zenrolia.studio.ui.photo

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

@Composable
internal fun PhotoHomeSectionIcon() {
  val section = Icons.Rounded.Delete
  Icon(section, contentDescription = null, tint = MaterialTheme.colorScheme.error)
}
