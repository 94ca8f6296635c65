/*
 * Draws a decorative icon; the null contentDescription makes accessibility services skip it.
 */
package com.zenrolia.studio.ui.photo

import P.a_2
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
internal fun PhotoHomeIcon() {
  Icon(a_2.i(), contentDescription = null)
}
