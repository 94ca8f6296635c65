/*
 * Draws an icon that accessibility services announce as "Cancel", with an explicitly passed tint.
 */
package com.zenrolia.studio.ui.photo

import P.b_2
import n0.t_2
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/** Cancel icon. */
@Composable
internal fun CutoutCancelIcon() {
  Icon(b_2.d(), contentDescription = "Cancel", tint = t_2.d)
}
