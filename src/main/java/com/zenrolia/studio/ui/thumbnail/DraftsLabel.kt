package com.zenrolia.studio.ui.thumbnail

import R.c4
import androidx.compose.runtime.Composable

@Composable
internal fun DraftsLabel() {
    c4.b("Drafts\u2026")
}
