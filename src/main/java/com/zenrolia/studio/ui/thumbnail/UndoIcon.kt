/*
 * Passes the icon c_2.H() from package w0 to r0_2.a with the content description "Undo".
 */
package com.zenrolia.studio.ui.thumbnail

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Undo

@Composable
internal fun UndoIcon() {
    Icon(
        imageVector = Icons.AutoMirrored.Rounded.Undo,
        contentDescription = "Undo",
    )
}
