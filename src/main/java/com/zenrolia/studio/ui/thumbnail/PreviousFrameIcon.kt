/*
 * Passes the icon c_2.D() from package w0 to r0_2.a with the content description "Previous frame".
 */
package com.zenrolia.studio.ui.thumbnail

import R.r0_2
import androidx.compose.runtime.Composable
import w0.c_2

@Composable
internal fun PreviousFrameIcon() {
    r0_2.a(
        icon = c_2.D(),
        contentDescription = "Previous frame",
    )
}
