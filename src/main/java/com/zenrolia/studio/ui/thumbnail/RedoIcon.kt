/*
 * Passes the icon c_2.F() from package w0 to r0_2.a with the content description "Redo".
 */
package com.zenrolia.studio.ui.thumbnail

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Redo

@Composable
internal fun RedoIcon() {
    Icon(
        imageVector = Icons.AutoMirrored.Rounded.Redo,
        contentDescription = "Redo",
    )
}
