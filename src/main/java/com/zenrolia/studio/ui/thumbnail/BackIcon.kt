/*
 * Passes the icon c_2.A() from package w0 to r0_2.a with the content description "Back".
 */
package com.zenrolia.studio.ui.thumbnail

import R.r0_2
import androidx.compose.runtime.Composable
import w0.c_2

@Composable
internal fun BackIcon() {
    r0_2.a(
        icon = c_2.A(),
        contentDescription = "Back",
    )
}
