/*
 * Passes the icon c_2.A() from package w0 to r0_2.a with the content description "Back".
 */
package com.zenrolia.studio.ui.thumbnail

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack

@Composable
internal fun BackIcon() {
    Icon(
        imageVector = Icons.AutoMirrored.Rounded.ArrowBack,
        contentDescription = "Back",
    )
}
