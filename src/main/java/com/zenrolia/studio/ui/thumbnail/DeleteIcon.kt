/*
 * Passes the icon c_2.i() to r0_2.a with tint S_2.a.current.w and a null content description,
 * unlike the other icons here.
 */
package com.zenrolia.studio.ui.thumbnail

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
internal fun DeleteIcon() {
    Icon(
        imageVector = Icons.Rounded.Delete,
        contentDescription = null,
        tint = MaterialTheme.colorScheme.error,
    )
}
