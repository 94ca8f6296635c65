/*
 * Edits a thumbnail's background through a row of chips that pick the background kind, and a
 * scrollable area whose controls change with that kind. Discrete edits such as picking a kind, a
 * colour, a preset or the mirror toggle go through session.set. Sliders push values through
 * session.liveDoc while dragging and call session.hist?.commit once on release, so history gets
 * one entry per drag. The adjustment tab selected in adjState belongs to the caller and is read
 * and written here.
 */
package com.zenrolia.studio.ui.thumbnail

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Image
import androidx.compose.material.icons.rounded.OpenWith
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zenrolia.studio.data.ComposeUtils
import com.zenrolia.studio.ui.common.Chip
import com.zenrolia.studio.ui.common.ValueSlider
import com.zenrolia.studio.ui.photo.ColorRow
import kotlin.math.roundToInt

@Composable
internal fun FrameBgColorPanel(session: ThumbSession, spec: BgSpec, adjState: MutableState<BgAdj>) {
    // Delegated access, so assigning adj writes into the caller's MutableState and triggers
    // recomposition wherever that state is read.
    var adj by adjState
    Row(
        Modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState())
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val source = session.source
        // The video frame option appears only when the session has a source; without one, only
        // Photo, Colour and Gradient can be chosen.
        if (source != null) {
            Chip(
                "Video frame",
                spec.kind == BgKind.Frame,
                onClick = {
                session.panel = TPanel.Frame
                // The panel always switches to Frame, but a frame is grabbed at session.frameT
                // only when the kind is not already Frame, so tapping the selected chip does not
                // re-grab.
                if (spec.kind != BgKind.Frame) {
                    session.grab(session.frameT, true)
                }
            })
        }
        Chip("Photo", spec.kind == BgKind.Image,
            { session.pickBackgroundImage() }, icon = Icons.Rounded.Image)
        val kindMatches1 = spec.kind == BgKind.Color
        Chip("Colour", kindMatches1, onClick = {
            // Copying spec changes only the kind, so colours, angle and adjustments are kept and
            // come back when the user switches kinds again.
            session.set(session.doc.copy(bg = spec.copy(kind = BgKind.Color)))
        })
        val kindMatches2 = spec.kind == BgKind.Gradient
        Chip("Gradient", kindMatches2, onClick = {
            session.set(session.doc.copy(bg = spec.copy(kind = BgKind.Gradient)))
        })

    }

    // Capped at 250dp with its own vertical scroll, so tall control sets such as the two gradient
    // colour rows plus a slider scroll inside the panel.
    Column(
        Modifier
            .fillMaxWidth()
            .heightIn(max = 250.dp)
            .verticalScroll(rememberScrollState())
            .padding(top = 6.dp)
    ) {
        // The else branch covers every kind other than Color and Gradient, including Frame and
        // Image, which share the image adjustment controls.
        when (spec.kind) {
            // The callback copies session.doc.bg as it is when the tap happens, not the captured
            // spec, so it builds on the current document.
            BgKind.Color -> ColorRow(spec.color) { c ->
                session.set(session.doc.copy(bg = session.doc.bg.copy(color = c)))
            }
            BgKind.Gradient -> {
                ColorRow(spec.color) { c ->
                    session.set(session.doc.copy(bg = session.doc.bg.copy(color = c)))
                }
                ColorRow(spec.color2) { c ->
                    session.set(session.doc.copy(bg = session.doc.bg.copy(color2 = c)))
                }
                // Dragging updates the preview live, and releasing commits; reset goes to 135
                // within the 0 to 360 range.
                ValueSlider(
                    label = "Angle",
                    value = spec.angle,
                    onChange = { session.liveDoc(session.doc.copy(bg = session.doc.bg.copy(angle = it))) },
                    range = 0f..360f,
                    default = 135f,
                    format = { "${it.roundToInt()}°" },
                    onCommit = { session.hist?.commit() },
                )
            }
            else -> {
                Row(
                    Modifier
                        .fillMaxWidth()
                        .horizontalScroll(rememberScrollState())
                        .padding(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A one-tap preset that sets brightness 0.06, contrast 0.22 and saturation
                    // 0.35 on top of spec. Its selected flag is always false, so it never shows as
                    // active.
                    Chip("Pop", false, onClick = {
                        session.set(
                            session.doc.copy(
                                bg = spec.copy(brightness = 0.06f, contrast = 0.22f, saturation = 0.35f)
                            )
                        )
                    })
                    // Toggles a session-wide move mode. Entering it commits nothing, and only
                    // switching it off commits.
                    Chip("Move & zoom", session.bgMove, {
                        session.bgMove = !session.bgMove
                        // Leaving move mode records the finished gesture in history
                        if (!session.bgMove) {
                            session.hist?.commit()
                        }
                    }, icon = Icons.Rounded.OpenWith)
                    Chip("Mirror", spec.flipH, onClick = {
                        session.set(session.doc.copy(bg = spec.copy(flipH = !spec.flipH)))
                    })
                    for (entry in BgAdj.entries) {
                        // Adds " •" to a tab whose value is non-zero. Zoom is left out because its
                        // range starts at 1, so a zero check would not show whether it was
                        // changed.
                        val mod2 = if (entry != BgAdj.Zoom && spec.get(entry) != 0f) " •" else ""
                        Chip(entry.label + mod2, adj == entry, { adj = entry })
                    }
                }
                Spacer(Modifier.height(6.dp))
                // Zoom gets its own slider because it reads spec.zoom and runs from 1 to 4 with a
                // default of 1; a value of 2.5 shows as "2.5×".
                if (adj == BgAdj.Zoom) {
                    ValueSlider(
                        label = "Zoom",
                        value = spec.zoom,
                        onChange = { session.liveDoc(session.doc.copy(bg = session.doc.bg.copy(zoom = it))) },
                        range = 1f..4f,
                        default = 1f,
                        format = { "%.1f\u00d7".format(it) },
                        onCommit = { session.hist?.commit() },
                    )
                } else {
                    // The slider range follows the selected adjustment: -1 to 1 when adj.signed is
                    // true, otherwise 0 to 1, with 0 as the reset value.
                    ValueSlider(
                        label = adj.label,
                        value = spec.get(adj),
                        onChange = { session.liveDoc(session.doc.copy(bg = session.doc.bg.with(adj, it))) },
                        range = if (adj.signed) -1f..1f else 0f..1f,
                        default = 0f,
                        format = { ComposeUtils.formatProduct(it, 100f) },
                        onCommit = { session.hist?.commit() },
                    )
                }
            }
        }

    }
}

/** The value of [a] in this background. */
private fun BgSpec.get(a: BgAdj): Float = when (a) {
    BgAdj.Brightness -> brightness; BgAdj.Contrast -> contrast; BgAdj.Saturation -> saturation; BgAdj.Warmth -> warmth
    BgAdj.Blur -> blur; BgAdj.Dim -> dim; BgAdj.Vignette -> vignette; BgAdj.Zoom -> zoom
}

/** This background with [a] set to [v]. */
private fun BgSpec.with(a: BgAdj, v: Float): BgSpec = when (a) {
    BgAdj.Brightness -> copy(brightness = v); BgAdj.Contrast -> copy(contrast = v); BgAdj.Saturation -> copy(saturation = v)
    BgAdj.Warmth -> copy(warmth = v); BgAdj.Blur -> copy(blur = v); BgAdj.Dim -> copy(dim = v)
    BgAdj.Vignette -> copy(vignette = v); BgAdj.Zoom -> copy(zoom = v)
}
