/*
 * Extension on A0_2, callable only inside that receiver scope, passing "Delete" to c4.b with no
 * color, unlike DeleteTintedLabel.
 */
package com.zenrolia.studio.ui.thumbnail

import A.A0_2
import R.c4
import androidx.compose.runtime.Composable

@Composable
internal fun A0_2.DeleteLabel() {
    c4.b("Delete")
}
