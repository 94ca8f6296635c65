/*
 * Composable that hands the fixed text "Manage" to c4.b, whatever bs holds.
 */
package com.zenrolia.studio.ui.picker

import A.A0_2
import androidx.compose.runtime.Composable
import R.c4

@Composable
internal fun PickerManageLabel(bs: A0_2) {
    c4.b("Manage")
}
