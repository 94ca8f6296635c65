/*
 * Composable that passes w0.c_2.A() and the fixed text "Back" to r0_2.a.
 */
package com.zenrolia.studio.ui.picker

import androidx.compose.runtime.Composable
import R.r0_2

@Composable
internal fun PickerBackIcon() {
    r0_2.a(w0.c_2.A(), "Back")
}
