/*
 * Passes the icon a_2.t() from package T2 to r0_2.a with the content description "Next frame".
 */
package com.zenrolia.studio.ui.thumbnail

import androidx.compose.material3.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.NavigateNext
import androidx.compose.runtime.Composable

@Composable
internal fun NextFrameIcon() {
    Icon(
        imageVector = Icons.AutoMirrored.Rounded.NavigateNext,
        contentDescription = "Next frame",
    )
}
