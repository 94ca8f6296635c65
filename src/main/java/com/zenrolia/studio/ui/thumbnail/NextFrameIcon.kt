/*
 * Passes the icon a_2.t() from package T2 to r0_2.a with the content description "Next frame".
 */
package com.zenrolia.studio.ui.thumbnail

import R.r0_2
import T2.a_2
import androidx.compose.runtime.Composable

@Composable
internal fun NextFrameIcon() {
    r0_2.a(
        icon = a_2.t(),
        contentDescription = "Next frame",
    )
}
