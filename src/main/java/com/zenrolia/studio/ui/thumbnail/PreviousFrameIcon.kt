/*
 * Passes the icon c_2.D() from package w0 to r0_2.a with the content description "Previous frame".
 */
package com.zenrolia.studio.ui.thumbnail

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.NavigateBefore

@Composable
internal fun PreviousFrameIcon() {
    Icon(
        imageVector = Icons.AutoMirrored.Rounded.NavigateBefore,
        contentDescription = "Previous frame",
    )
}
