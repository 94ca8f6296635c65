/*
 * Composable that passes the fixed string "New thumbnail" to c4.b and does nothing else.
 */
package com.zenrolia.studio.ui.thumbnail

import R.c4
import androidx.compose.runtime.Composable

@Composable
internal fun NewThumbnailLabel() {
    c4.b("New thumbnail")
}
