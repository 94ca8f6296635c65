/*
 * Composable that passes w0.c_2.A() and the fixed text "Back" to r0_2.a.
 */
package com.zenrolia.studio.ui.picker

import androidx.compose.runtime.Composable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material3.Icon

@Composable
internal fun PickerBackIcon() {
    Icon(Icons.AutoMirrored.Rounded.ArrowBack, "Back")
}
