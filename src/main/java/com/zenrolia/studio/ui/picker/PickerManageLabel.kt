/*
 * Composable that hands the fixed text "Manage" to c4.b, whatever bs holds.
 */
package com.zenrolia.studio.ui.picker

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.material3.Text

@Composable
internal fun PickerManageLabel(bs: RowScope) {
    Text("Manage")
}
