/*
 * Composable that passes the fixed string "Open" to c4.b and does nothing else.
 */
package com.zenrolia.studio.ui.thumbnail

import R.c4
import androidx.compose.runtime.Composable

@Composable
internal fun OpenLabel() {
    c4.b("Open")
}
