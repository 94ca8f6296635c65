/*
 * Draws a decorative icon tinted with the current theme's error colour; the null description hides
 * it from accessibility services.
 */
package com.zenrolia.studio.ui.photo

import P.c_2
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

@Composable
internal fun PhotoHomeSectionIcon() {
  val section = c_2.i()
  Icon(section, contentDescription = null, tint = MaterialTheme.colorScheme.error)
}
