/*
 * Border editing controls for a thumbnail. Style chips write committed edits through session.set,
 * while the thickness slider previews through session.liveDoc and records history only when the
 * drag finishes.
 */
package com.zenrolia.studio.ui.thumbnail

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zenrolia.studio.ui.common.Chip
import com.zenrolia.studio.ui.common.ValueSlider
import com.zenrolia.studio.ui.photo.ColorRow

/** Border panel content: a "None" chip and one chip per border style, then color and thickness controls while a border is set. */
@Composable
fun BorderPanelContent(spec: BorderSpec, session: ThumbSession) {
    Row(
        Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A negative style means no border, so this chip is selected for any value below zero and
        // always writes -1.
        Chip("None", spec.style < 0, { session.set(session.doc.copy(border = spec.copy(style = -1))) })
        // Each chip's index in borderStyles is the stored style, so label 0 stores style 0.
        borderStyles.forEachIndexed { i, label -> Chip(label, spec.style == i, { session.set(session.doc.copy(border = spec.copy(style = i))) }) }
    }
    // Color and thickness are hidden while no border is set.
    if (spec.style >= 0) {
        ColorRow(spec.color, { session.set(session.doc.copy(border = session.doc.border.copy(color = it))) })
        // Drag updates stay live-only; the trailing lambda commits history once, and 1.5 displays
        // as "1.5×".
        ValueSlider("Thickness", spec.width, { session.liveDoc(session.doc.copy(border = session.doc.border.copy(width = it))) },
            Modifier, 0.3f..3f, 1f, { "%.1f×".format(it) }) { session.hist?.commit() }
    }
}
