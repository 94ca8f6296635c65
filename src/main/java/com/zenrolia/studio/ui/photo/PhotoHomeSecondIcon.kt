/*
 * Draws a second decorative icon, skipped by accessibility services because its description is
 * null.
 */
package com.zenrolia.studio.ui.photo

import P.a_2
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
internal fun PhotoHomeSecondIcon() {
  Icon(a_2.f(), contentDescription = null)
}
