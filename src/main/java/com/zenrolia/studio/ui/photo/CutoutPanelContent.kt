/*
 * Builds the cut-out tool panel from the document's mask and background settings. It reads state
 * from a PhotoDoc and sends every change through the PhotoSession. Without a mask, the panel only
 * offers to open the overlay by setting session.cutoutOpen. With a mask, it shows background
 * chips, a colour row when a colour is chosen, edit and sticker buttons, and a transparency hint.
 * Each background chip replaces the whole CutoutBg on a copy of the document handed to
 * session.set, so transparent, blur and colour can never be active together.
 */
package com.zenrolia.studio.ui.photo

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ContentCut
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zenrolia.studio.ui.common.Chip
import com.zenrolia.studio.ui.common.PillButton
import kotlinx.coroutines.launch

/**
 * Cut-out tool panel.
 *
 * No-mask state: a hint and a "Start cut-out" pill that opens the
 * cut-out overlay.
 *
 * Mask exists: a background group lets the area around the subject
 * become transparent, be blurred, or be filled with a flat colour
 * (with a colour row while a colour is chosen); "Edit cut-out"
 * reopens the overlay; and "Save as sticker" saves the cut-out.
 */
@Composable
fun ColumnScope.CutoutPanelContent(doc: PhotoDoc, session: PhotoSession) {
    // doc.mask is read once and picks the layout: the start prompt when it is null, or the full
    // background and save controls when it is set.
    val mask = doc.mask
    if (mask == null) {
        Hint(
            text = "Keep just the subject: trace around it, brush away the rest, or tap the background to remove it. No AI, all on your phone.",
        )
        PillButton(
            label = "Start cut-out",
            onClick = remember(session) { { session.cutoutOpen = true } },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            icon = Icons.Rounded.ContentCut,
        )
    } else {
        Text(
            "Background",
            modifier = Modifier.padding(start = 20.dp, top = 4.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelMedium,
        )
        Row(
            modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // This chip is selected only when neither a colour nor blur is set, which is exactly
            // the state of a default CutoutBg().
            Chip(
                text = "Transparent",
                selected = doc.cutBg.color == null && !doc.cutBg.blur,
                onClick = remember(session, doc) {
                    { session.set(doc.copy(cutBg = CutoutBg())) }
                },
            )
            // Choosing blur builds a fresh CutoutBg, so any chosen colour is dropped.
            Chip(
                text = "Blur behind",
                selected = doc.cutBg.blur,
                onClick = remember(session, doc) {
                    { session.set(doc.copy(cutBg = CutoutBg(blur = true))) }
                },
            )
            // This keeps the current colour if there is one and otherwise starts from 0xFFFFFFFF.
            // That literal is a Long in Kotlin, so toInt() is needed to pass it as the Int colour.
            Chip(
                text = "Colour",
                selected = doc.cutBg.color != null,
                onClick = remember(session, doc) {
                    { session.set(doc.copy(cutBg = CutoutBg(doc.cutBg.color ?: 0xFFFFFFFF.toInt()))) }
                },
            )
        }
        // Unlike the chips, the colour callback is keyed only on session and reads session.doc
        // when tapped, so it copies the document as it is at that moment.
        doc.cutBg.color?.let { bgColor ->
            ColorRow(
                selected = bgColor,
                onSelect = remember(session) {
                    { c: Int -> session.set(session.doc.copy(cutBg = CutoutBg(c))) }
                },
            )
        }
        Row(
            modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp, vertical = 6.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            PillButton(
                label = "Edit cut-out",
                onClick = remember(session) { { session.cutoutOpen = true } },
                icon = Icons.Rounded.ContentCut,
                height = 44.dp,
            )
            // The callback is keyed on doc, so a new mask or background rebuilds it with the
            // current document.
            PillButton(
                label = "Save as sticker",
                onClick = remember(session, doc) { { saveCutoutAsSticker(session, doc) } },
                height = 44.dp,
            )
        }
        // The hint appears only in the transparent mode, the same condition that selects the
        // Transparent chip.
        if (doc.cutBg.color == null && !doc.cutBg.blur) {
            Hint(text = "Save as PNG or WebP to keep the transparency.")
        }
    }
}

/**
 * This does nothing when the session has no original image or the document has no mask. Otherwise
 * it runs saveCutoutSticker in session.scope, so the click handler returns at once while the save
 * runs.
 */
private fun saveCutoutAsSticker(session: PhotoSession, doc: PhotoDoc) {
    val orig = session.orig ?: return
    val mask = doc.mask ?: return
    session.scope.launch {
        session.saveCutoutSticker(mask, orig)
    }
}
