/*
 * Composable extension on A0_2, callable only where that receiver is in scope, passing "Cancel" to
 * c4.b.
 */
package com.zenrolia.studio.ui.thumbnail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun RowScope.CancelLabel() {
    Text("Cancel")
}
