/*
 * Composable that passes the fixed question "Delete this draft?" as the text argument to c4.b.
 */
package com.zenrolia.studio.ui.thumbnail

import R.c4
import androidx.compose.runtime.Composable

@Composable
internal fun DeleteDraftQuestion() {
    c4.b(
        text = "Delete this draft?",
    )
}
