/*
 * Composable extension on A0_2, so it can only be called where an A0_2 receiver is in scope,
 * passing "Back to the current thumbnail" to c4.b.
 */
package com.zenrolia.studio.ui.thumbnail

import A.A0_2
import R.c4
import androidx.compose.runtime.Composable

@Composable
internal fun A0_2.BackToCurrentThumbnailLabel() {
    c4.b("Back to the current thumbnail")
}
