/*
 * Composable that passes the fixed string "New thumbnail" to c4.b and does nothing else.
 */
package com.zenrolia.studio.ui.thumbnail

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun NewThumbnailLabel() {
    Text("New thumbnail")
}
