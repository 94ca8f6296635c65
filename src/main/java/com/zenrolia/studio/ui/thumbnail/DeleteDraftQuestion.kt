/*
 * Composable that passes the fixed question "Delete this draft?" as the text argument to c4.b.
 */
package com.zenrolia.studio.ui.thumbnail

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun DeleteDraftQuestion() {
    Text(
        text = "Delete this draft?",
    )
}
