/*
 * Composable extension on A0_2, callable only where that receiver is in scope, passing "Cancel" to
 * c4.b.
 */
package com.zenrolia.studio.ui.thumbnail

import A.A0_2
import R.c4
import androidx.compose.runtime.Composable

@Composable
internal fun A0_2.CancelLabel() {
    c4.b("Cancel")
}
