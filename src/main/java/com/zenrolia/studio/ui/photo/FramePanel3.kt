/*
 * Lets the user pick a frame style, then shows only the controls that apply to it: edge colour,
 * transparent corners, blurred backdrop and a size or roundness slider. Colour transparency is
 * read from the alpha byte (color ushr 24), and alpha 0 stands for transparent corners on Rounded.
 * Discrete changes go through session.set, while the slider uses session.liveDoc and commits to
 * history when released.
 */
package com.zenrolia.studio.ui.photo

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zenrolia.studio.ui.common.Chip
import com.zenrolia.studio.ui.common.SwitchRow
import com.zenrolia.studio.ui.common.ValueSlider

@Composable
internal fun ColumnScope.FramePanel(spec: FrameSpec, session: PhotoSession) {
    Row(
        Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        FrameStyle.entries.forEach { st ->
            Chip(st.label, spec.style == st, onClick = {
                // Film always forces an opaque dark edge. Switching into Rounded from another
                // style starts with transparent corners, and staying on Rounded turns a
                // transparent colour into opaque white. Leaving Rounded while transparent also
                // gives white, so no other style inherits an alpha 0 edge. Otherwise the current
                // colour is kept.
                val c = when (st) { FrameStyle.Film -> 0xFF111111.toInt(); FrameStyle.Rounded -> if (spec.style != FrameStyle.Rounded) 0x00000000 else if ((spec.color ushr 24) == 0) 0xFFFFFFFF.toInt() else spec.color; else -> if (spec.style == FrameStyle.Rounded && (spec.color ushr 24) == 0) 0xFFFFFFFF.toInt() else spec.color }
                session.set(session.doc.copy(frame = spec.copy(style = st, color = c)))
            })
        }
    }
    if (spec.style != FrameStyle.None) {
        // Edge colour — Film is dark, Fit with blur fill uses the blurred backdrop instead
        if (spec.style != FrameStyle.Film && !(spec.style.isFit && spec.blurFill)) {
            // A transparent colour is passed as null, and the pick updates session.doc.frame
            // rather than the spec snapshot.
            ColorRow(spec.color.takeIf { (it ushr 24) != 0 }, onSelect = { session.set(session.doc.copy(frame = session.doc.frame.copy(color = it))) })
        }
        if (spec.style == FrameStyle.Rounded)
            SwitchRow("Transparent corners", (spec.color ushr 24) == 0, onChange = {
                // The toggle only ever sets fully transparent or opaque white, and it discards any
                // custom colour.
                session.set(session.doc.copy(frame = spec.copy(color = if (it) 0x00000000 else 0xFFFFFFFF.toInt())))
            })
        if (spec.style.isFit) SwitchRow("Blurred photo behind", spec.blurFill, onChange = {
            session.set(session.doc.copy(frame = spec.copy(blurFill = it)))
        })
        // One slider serves both meanings of size, labelled Roundness for Rounded, and it is
        // capped at 0.4.
        ValueSlider(if (spec.style == FrameStyle.Rounded) "Roundness" else "Size", spec.size, { session.liveDoc(session.doc.copy(frame = session.doc.frame.copy(size = it))) }, range = 0f..0.4f, onCommit = { session.hist?.commit() })
    } else Hint("Add a border, a Polaroid look, film edges, or fit the whole photo into a square / story without cropping.")
}
