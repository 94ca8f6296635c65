package com.zenrolia.studio.ui.thumbnail

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun DraftsLabel() {
    Text("Drafts\u2026")
}
