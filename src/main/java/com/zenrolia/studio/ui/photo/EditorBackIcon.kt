/*
 * Draws an icon that accessibility services announce as "Back", with an explicitly passed tint.
 */
package com.zenrolia.studio.ui.photo

import n0.t_2
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import w0.c_2

@Composable
internal fun EditorBackIcon() {
  Icon(c_2.A(), contentDescription = "Back", tint = t_2.d)
}
