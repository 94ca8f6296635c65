/*
 * Passes the icon e_2.s() from package P to r0_2.a with the content description "View options".
 */
package com.zenrolia.studio.ui.thumbnail

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
internal fun ViewOptionsIcon() {
    Icon(
        imageVector = Icons.Rounded.VisibilityOff,
        contentDescription = "View options",
    )
}
