/*
 * Draws a decorative icon; the null contentDescription makes accessibility services skip it.
 */
package com.zenrolia.studio.ui.photo

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Create
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
internal fun PhotoHomeIcon() {
  Icon(Icons.Rounded.Create, contentDescription = null)
}
