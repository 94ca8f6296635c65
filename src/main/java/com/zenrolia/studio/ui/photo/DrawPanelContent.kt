/*
 * Builds the drawing tool panel entirely from mutable fields on PhotoSession: strokeKind,
 * eraseStrokes, strokeColor and strokeWidth. Each control writes straight to one or two of those
 * fields, and the next recomposition decides which of the colour row, size slider and hint are
 * shown. Erase mode is kept apart from the stroke kind, so switching erase off returns to the kind
 * that was last picked.
 */
package com.zenrolia.studio.ui.photo

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Clear
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zenrolia.studio.data.ComposeUtils
import com.zenrolia.studio.ui.common.Chip
import com.zenrolia.studio.ui.common.ValueSlider

/**
 * Drawing tool panel: a chip per [StrokeKind], an "Erase" chip that
 * switches to the stroke eraser, a colour row for kinds that don't
 * hide pixels, a width slider that's hidden in erase mode, and a
 * hint line per mode.
 */
@Composable
fun ColumnScope.DrawPanelContent(session: PhotoSession) {
    Row(
        modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // There is one chip per StrokeKind entry, in declaration order. A kind chip shows as
        // selected only while erase mode is off.
        StrokeKind.entries.forEach { kind ->
            Chip(
                text = kind.label,
                selected = !session.eraseStrokes && session.strokeKind == kind,
                onClick = remember(session, kind) {
                    {
                        // Both fields are set so that tapping a kind while erasing leaves erase
                        // mode; without the second line the kind would change but strokes would
                        // still be erased.
                        session.strokeKind = kind
                        session.eraseStrokes = false
                    }
                },
            )
        }
        // The Erase chip toggles eraseStrokes and leaves strokeKind unchanged.
        Chip(
            text = "Erase",
            selected = session.eraseStrokes,
            onClick = remember(session) {
                { session.eraseStrokes = !session.eraseStrokes }
            },
            icon = Icons.Rounded.Clear,
        )
    }
    Spacer(Modifier.height(4.dp))
    // The colour row is hidden for kinds whose hidesPixels flag is set, and also in erase mode.
    if (!session.strokeKind.hidesPixels && !session.eraseStrokes) {
        ColorRow(
            selected = session.strokeColor,
            onSelect = remember(session) {
                { color: Int -> session.strokeColor = color }
            },
        )
    }
    if (!session.eraseStrokes) {
        // The size slider is hidden while erasing. Width is clamped to 0.003..0.06 with 0.012 as
        // the reset value, and its label text comes from formatProduct with a factor of 1000.
        ValueSlider(
            label = "Size",
            value = session.strokeWidth,
            range = 0.003f..0.06f,
            default = 0.012f,
            onChange = remember(session) {
                { w: Float -> session.strokeWidth = w }
            },
            format = { ComposeUtils.formatProduct(it, 1000f) },
        )
    }
    // The branches are tested in order: erase first, then Blur and Pixelate by identity, then any
    // twoPoint kind. A kind matching several cases therefore gets the earliest hint.
    Hint(
        text = when {
            session.eraseStrokes -> "Rub over a stroke to remove it."
            session.strokeKind == StrokeKind.Blur -> "Paint over faces, plates or anything private to blur it."
            session.strokeKind == StrokeKind.Pixelate -> "Paint over anything you want to pixelate."
            session.strokeKind.twoPoint -> "Drag from start to end."
            else -> "Draw with one finger. Reset (\u27f2) clears all strokes."
        },
    )
}
