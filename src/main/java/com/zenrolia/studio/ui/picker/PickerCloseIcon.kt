/*
 * Composable that passes b_2.d(), the text "Close" and tint t_2.d to r0_2.a.
 */
package com.zenrolia.studio.ui.picker

import androidx.compose.runtime.Composable
import n0.t_2
import P.b_2
import R.r0_2

@Composable
internal fun PickerCloseIcon() {
    r0_2.a(b_2.d(), "Close", tint = t_2.d)
}
