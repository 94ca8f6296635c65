/*
 * Passes the icon c_2.i() to r0_2.a with tint S_2.a.current.w and a null content description,
 * unlike the other icons here.
 */
package com.zenrolia.studio.ui.thumbnail

import P.c_2
import R.S_2
import R.r0_2
import androidx.compose.runtime.Composable

@Composable
internal fun DeleteIcon() {
    r0_2.a(
        icon = c_2.i(),
        contentDescription = null,
        tint = S_2.a.current.w,
    )
}
