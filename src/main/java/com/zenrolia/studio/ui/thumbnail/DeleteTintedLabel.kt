/*
 * Passes "Delete" to c4.b with the color S_2.a.current.w, the same value DeleteIcon uses as its
 * tint.
 */
package com.zenrolia.studio.ui.thumbnail

import R.S_2
import R.c4
import androidx.compose.runtime.Composable

@Composable
internal fun DeleteTintedLabel() {
    c4.b(
        text = "Delete",
        color = S_2.a.current.w,
    )
}
