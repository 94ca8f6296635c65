package com.zenrolia.studio.ui.thumbnail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.foundation.layout.ColumnScope
import com.zenrolia.studio.ui.photo.StickerPicker

// ── STICKER panel ────────────────────────────────────────────────────────────
internal fun toolAreaStickerPanel(
    session: ThumbSession,
): @Composable ColumnScope.() -> Unit = {
    // Callbacks: add a chosen sticker, make a new one, pick one from the gallery.
    StickerPicker(
        remember(session) { { it: String -> session.addSticker(it) } },
        remember(session) { { session.makeSticker() } },
        remember(session) { { session.pickGallerySticker() } },
        true,
    )
}
