/*
 * Builds the crop controls inside a column: ratio chips, a straighten slider and rotate and flip
 * buttons. Each control reads the crop geometry and writes a modified copy of session.doc back
 * through the session. Chips and buttons apply changes with session.set. The slider streams values
 * through session.liveDoc and calls hist?.commit when the drag ends. Its snapping turns 12.34 into
 * 123.4, rounds that to 123, then divides to get 12.3. Ratio fitting needs the bitmap's size, so a
 * chip does nothing while bitmap is null.
 */
package com.zenrolia.studio.ui.photo

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.RotateLeft
import androidx.compose.material.icons.automirrored.rounded.RotateRight
import androidx.compose.material.icons.rounded.Flip
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zenrolia.studio.ui.common.Buzz
import com.zenrolia.studio.ui.common.Chip
import com.zenrolia.studio.ui.common.Haptics
import com.zenrolia.studio.ui.common.ToolButton
import com.zenrolia.studio.ui.common.ValueSlider
import kotlin.math.roundToInt

@Composable
internal fun ColumnScope.CropPanel(geo: Geo, session: PhotoSession, bitmap: Bitmap?, context: Context) {
    // Aspect-ratio chips; the selected one matches the crop's current ratio.
    Row(
        Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Ratios.forEach { (name, key) ->
            val selected = geo.ratio == name
            // The lambda reads the composable's geo rather than session.doc.geo, so geo is a
            // remember key; without it the chip would fit against a stale crop after any edit.
            val onClick: () -> Unit = remember(geo, name, bitmap, session, context) {
                {
                    bitmap?.let { bmp ->
                        // Fit the ratio's aspect in the rotated frame; a ratio without a value
                        // keeps the current crop and only records the selection.
                        val (iw, ih) = PhotoRender.oriented(bmp.width.toFloat(), bmp.height.toFloat(), geo.rot)
                        // A null aspect means the ratio has no fixed value, and the chip keeps the
                        // current crop.
                        val aspect = ratioValue(name, iw, ih)
                        val g = if (aspect == null) geo else PhotoRender.fitRatio(geo, iw, ih, aspect)
                        // The ratio name is stored even when the geometry is unchanged, so the
                        // selected check above matches this chip on the next recomposition.
                        session.set(session.doc.copy(geo = g.copy(ratio = name)))
                        Haptics.tick(context, Buzz.Snap)
                    }
                }
            }
            Chip(key, selected, onClick)
        }
    }

    // Straighten ±45°, snapped to tenths of a degree.
    ValueSlider(
        "Straighten", geo.straighten,
        onChange = { v ->
            val snapped = (10 * v).roundToInt() / 10f
            session.liveDoc(session.doc.copy(geo = session.doc.geo.copy(straighten = snapped)))
        },
        onCommit = { session.hist?.commit() }, range = -45f..45f,
        default = 0f,
        format = { "%.1f°".format(it) }
    )

    // Rotate 90° and flip, applied to the crop geometry.
    Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp), horizontalArrangement = Arrangement.SpaceEvenly) {
        // Unlike the chips, these buttons read session.doc.geo at click time, so they always act
        // on the latest document; false rotates left and true rotates right.
        ToolButton(Icons.AutoMirrored.Rounded.RotateLeft, "Rotate left",
            { session.set(session.doc.copy(geo = PhotoRender.rotateCrop(session.doc.geo, false))) })
        ToolButton(Icons.AutoMirrored.Rounded.RotateRight, "Rotate right",
            { session.set(session.doc.copy(geo = PhotoRender.rotateCrop(session.doc.geo, true))) })
        // Both flip buttons share one icon and differ only in the flag: true for Flip, false for
        // Flip vertical.
        ToolButton(Icons.Rounded.Flip, "Flip",
            { session.set(session.doc.copy(geo = PhotoRender.flipCrop(session.doc.geo, true))) })
        ToolButton(Icons.Rounded.Flip, "Flip vertical",
            { session.set(session.doc.copy(geo = PhotoRender.flipCrop(session.doc.geo, false))) },
            Modifier)
    }
    Hint("Drag the corners or edges, or drag inside to move the crop.")
}
