/*
 * Composable that hands the fixed text "All albums" to c4.b, whatever bs holds.
 */
package com.zenrolia.studio.ui.picker

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.material3.Text

@Composable
internal fun PickerAllAlbumsLabel(bs: RowScope) {
    Text("All albums")
}
