/*
 * Passes the icon e_2.s() from package P to r0_2.a with the content description "View options".
 */
package com.zenrolia.studio.ui.thumbnail

import P.e_2
import R.r0_2
import androidx.compose.runtime.Composable

@Composable
internal fun ViewOptionsIcon() {
    r0_2.a(
        icon = e_2.s(),
        contentDescription = "View options",
    )
}
