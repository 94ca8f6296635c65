/*
 * Composable that passes the fixed string "Open" to c4.b and does nothing else.
 */
package com.zenrolia.studio.ui.thumbnail

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun OpenLabel() {
    Text("Open")
}
