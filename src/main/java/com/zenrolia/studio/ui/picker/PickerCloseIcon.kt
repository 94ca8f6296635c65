/*
 * Composable that passes b_2.d(), the text "Close" and tint t_2.d to r0_2.a.
 */
package com.zenrolia.studio.ui.picker

import androidx.compose.runtime.Composable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.Icon
import androidx.compose.ui.graphics.Color

@Composable
internal fun PickerCloseIcon() {
    Icon(Icons.Rounded.Close, "Close", tint = Color.White)
}
