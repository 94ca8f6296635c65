/*
 * Composable extension on A0_2, so it can only be called where an A0_2 receiver is in scope,
 * passing "Back to the current thumbnail" to c4.b.
 */
package com.zenrolia.studio.ui.thumbnail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun RowScope.BackToCurrentThumbnailLabel() {
    Text("Back to the current thumbnail")
}
