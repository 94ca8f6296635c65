/*
 * Extension on A0_2, callable only inside that receiver scope, passing "Delete" to c4.b with no
 * color, unlike DeleteTintedLabel.
 */
package com.zenrolia.studio.ui.thumbnail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun RowScope.DeleteLabel() {
    Text("Delete")
}
