/*
 * Builds the colour-grading panel: three colour wheels with brightness sliders, a LUT picker with
 * a strength slider, and a row of chips for choosing the preview scope. Every edit goes through
 * state.updateSelOrAll with the panel's all flag and a transform that copies the clip's Adjust, so
 * clips are replaced, never mutated. A wheel drag calls beginBatch once before its first change
 * and endBatch when the drag ends or is cancelled. Wheel lists shorter than three are read with a
 * default Wheel and padded by setAt when written.
 */
package com.zenrolia.studio.ui.editor.panels

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.BarChart
import androidx.compose.material.icons.rounded.Block
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zenrolia.studio.data.Adjust
import com.zenrolia.studio.data.Clip
import com.zenrolia.studio.data.SettingsStore
import com.zenrolia.studio.data.Wheel
import com.zenrolia.studio.ui.common.Buzz
import com.zenrolia.studio.ui.common.Chip
import com.zenrolia.studio.ui.common.Haptics
import com.zenrolia.studio.ui.editor.EditorState
import kotlin.math.roundToInt
import kotlin.math.sqrt
import kotlinx.coroutines.launch

/**
 * The index of each name is the index into Adjust.wheels (0, 1, 2), so reordering this list moves
 * labels onto different stored wheels; it also labels the brightness sliders.
 */
private val WHEEL_NAMES = listOf("Shadows", "Midtones", "Highlights")

@Composable
fun ColorPanel(st: EditorState) {
    // The tab index picks what ColorPanelComposable shows.
    val tab = remember { mutableIntStateOf(0) }
    // Resetting the panel restores a default grade
    ClipPanel(st, "Colour grading", { it.copy(adjust = Adjust()) }, true) { c, all -> ColorPanelComposable(st, tab)(c, all) }
}

@Composable
fun ScopeToggle(st: EditorState) {
    // Collected as state so the selected chip follows previewOpts, including changes made
    // elsewhere.
    val opts by st.previewOpts.collectAsState()
    Row(
        Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text("Scope", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelLarge)
        // The list index is what gets stored as scope (0 Off, 1 Histogram, 2 Waveform, 3
        // Vectorscope), so the order here fixes the meaning of stored values; only index 1 gets an
        // icon.
        listOf("Off", "Histogram", "Waveform", "Vectorscope").forEachIndexed { i, label ->
            Chip(
                label,
                opts.scope == i,
                { st.previewOpts.value = opts.copy(scope = i) },
                icon = if (i == 1) Icons.Rounded.BarChart else null,
            )
        }
    }
}

@Composable
internal fun Wheels(state: EditorState, clip: Clip, all: Boolean) {
    val context = LocalContext.current
    Row(Modifier.fillMaxWidth().padding(horizontal = 12.dp), horizontalArrangement = Arrangement.SpaceEvenly) {
        // getOrElse supplies a default Wheel when the clip holds fewer than three, so drawing a
        // short list never fails.
        WHEEL_NAMES.forEachIndexed { i, name ->
            val w = clip.adjust.wheels.getOrElse(i) { Wheel() }
            Column(Modifier.weight(1f).padding(horizontal = 4.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                Text(name, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelLarge)
                Spacer(Modifier.height(6.dp))
                ColorWheel(
                    wheel = w,
                    onStart = { state.beginBatch() },
                    onEnd = { state.endBatch() },
                    onReset = {
                        state.updateSelOrAll(all) {
                            // Reset keeps the wheel's own brightness and puts x and y back to
                            // Wheel defaults, so a double tap clears only the tint.
                            val lum = it.adjust.wheels.getOrElse(i){Wheel()}.lum
                            it.copy(adjust = it.adjust.copy(wheels = it.adjust.wheels.setAt(i, Wheel(lum = lum))))
                        }
                        Haptics.tick(context, Buzz.Snap)
                    },
                    onChange = { x, y -> state.updateSelOrAll(all) {
                        // The wheel is read from the clip being updated rather than from w, so
                        // when several clips are updated each keeps its own lum and only x and y
                        // are overwritten.
                        it.copy(adjust = it.adjust.copy(wheels = it.adjust.wheels.setAt(i, it.adjust.wheels.getOrElse(i){Wheel()}.copy(x = x, y = y))))
                    } },
                )
            }
        }
    }
    Spacer(Modifier.height(4.dp))
    WHEEL_NAMES.forEachIndexed { i, name ->
        val w = clip.adjust.wheels.getOrElse(i) { Wheel() }
        // Range is -1..1 with default 0; the label shows the value times 100 rounded, e.g. -0.456
        // shows as -46.
        EditSlider(state, "$name brightness", w.lum, -1f..1f, 0f, { v -> "${(v * 100).roundToInt()}" }, all) { cl, v ->
            cl.copy(adjust = cl.adjust.copy(wheels = cl.adjust.wheels.setAt(i, cl.adjust.wheels.getOrElse(i){Wheel()}.copy(lum = v))))
        }
    }
    Text(
        "Drag the dot towards a colour to tint that range · double-tap a wheel to reset it",
        Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodySmall,
    )
}

@Composable
private fun ColorWheel(
    wheel: Wheel,
    onStart: () -> Unit,
    onEnd: () -> Unit,
    onReset: () -> Unit,
    onChange: (Float, Float) -> Unit,
) {
    val context = LocalContext.current
    val colors = remember { listOf(Color.Red, Color.Magenta, Color.Blue, Color.Cyan, Color.Green, Color.Yellow, Color.Red) }
    // Guards the drag start so onStart and the haptic fire once per drag; end and cancel clear it
    // and both call onEnd.
    var dragging by remember { mutableStateOf(false) }
    // The gesture blocks below start once, so they call the latest callbacks through these.
    val currentOnReset by rememberUpdatedState(onReset)
    val currentOnChange by rememberUpdatedState(onChange)
    // Taps and drags use separate pointerInput blocks so each detector runs on its own and a
    // double tap does not start a batch.
    val modifier = Modifier.fillMaxWidth().aspectRatio(1f)
        .pointerInput(Unit) {
            detectTapGestures(onDoubleTap = { currentOnReset() })
        }
        .pointerInput(Unit) {
            detectDragGestures(
                onDragStart = {
                    if (!dragging) {
                        dragging = true
                        onStart()
                        Haptics.tick(context, Buzz.Snap)
                    }
                },
                onDragEnd = {
                    dragging = false
                    onEnd()
                },
                onDragCancel = {
                    dragging = false
                    onEnd()
                },
            ) { change, _ ->
                change.consume()
                // Map the touch point to the unit disc around the wheel centre
                val r = minOf(size.width, size.height) / 2f
                // Worked example on a 200 by 200 wheel, r = 100: a touch at (180, 100) gives (0.8,
                // 0); y grows downward, so positive y is the lower half.
                var x = (change.position.x - size.width / 2f) / r
                var y = (change.position.y - size.height / 2f) / r
                val len = sqrt(x * x + y * y)
                // A touch at (200, 200) gives (1, 1) with length about 1.414 and is scaled to
                // about (0.707, 0.707), keeping the value on the rim when the finger leaves the
                // disc.
                if (len > 1f) {
                    x /= len
                    y /= len
                }
                // Called on every drag event, so each move runs a full updateSelOrAll.
                currentOnChange(x, y)
            }
        }
    Canvas(modifier) {
        // minDimension equals the radius used by the gesture code because the wheel is kept square
        // by aspectRatio(1f).
        val r = size.minDimension / 2
        // The sweep starts at the right edge and runs clockwise; red is repeated last so the hues
        // meet without a seam at that edge.
        drawCircle(Brush.sweepGradient(colors, center), r)
        // Fade the hues towards grey in the middle
        drawCircle(Brush.radialGradient(listOf(Color(0xFF8A8A8A), Color(0x008A8A8A)), center, r), r)
        drawCircle(Color.White.copy(alpha = 0.5f), r, style = Stroke(1.5.dp.toPx()))
        drawLine(Color.White.copy(alpha = 0.25f), Offset(center.x - r, center.y), Offset(center.x + r, center.y))
        drawLine(Color.White.copy(alpha = 0.25f), Offset(center.x, center.y - r), Offset(center.x, center.y + r))
        // The inverse of the touch mapping: (0, 0) sits at the centre and (1, 0) on the right rim.
        val dot = Offset(center.x + wheel.x * r, center.y + wheel.y * r)
        // A dark halo under the white ring keeps the dot visible over light hues.
        drawCircle(Color.Black.copy(alpha = 0.5f), 9.dp.toPx(), dot)
        drawCircle(Color.White, 7.dp.toPx(), dot, style = Stroke(2.5.dp.toPx()))
    }
}

@Composable
internal fun LutTab(state: EditorState, clip: Clip, all: Boolean) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    val settings by SettingsStore.settings.collectAsState()
    // A null uri, as when the picker is dismissed, is ignored; importLut runs in a coroutine scope
    // tied to this composition.
    val import = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri: Uri? ->
        if (uri != null) scope.launch { importLut(ctx, uri, state, all) }
    }
    Row(
        Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Selected whenever the clip has no LUT; choosing it clears the LUT on the updated clips.
        Chip("None", clip.adjust.lut == null, { state.updateSelOrAll(all) { it.copy(adjust = it.adjust.copy(lut = null)) } }, icon = Icons.Rounded.Block)
        settings.luts.forEach { lut ->
            Chip(lut.name, clip.adjust.lut == lut.id, {
                state.updateSelOrAll(all) { it.copy(adjust = it.adjust.copy(lut = lut.id)) }
                // After the choice, the engine is given the current LUT list read straight from
                // the store.
                state.engine.setLuts(SettingsStore.value.luts)
            })
        }
        // The picker accepts any MIME type, so the file type is not limited here.
        Chip("Import .cube", false, { import.launch(arrayOf("*/*")) }, icon = Icons.Rounded.Add)
    }
    // Strength is shown only while a LUT is set; range 0..1 with a default of 1.
    if (clip.adjust.lut != null) {
        EditSlider(state, "LUT strength", clip.adjust.lutStrength, 0f..1f, 1f, all = all) { cl, v ->
            cl.copy(adjust = cl.adjust.copy(lutStrength = v))
        }
    } else {
        // The hint changes depending on whether any LUTs have been imported yet.
        Text(
            if (settings.luts.isEmpty()) "Import a 3D .cube LUT from your colour-grading app or camera maker." else "Pick a LUT to apply it to this grade.",
            Modifier.fillMaxWidth().padding(16.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

// Pads the list to three wheels, then replaces the one at the given index
private fun List<Wheel>.setAt(i: Int, w: Wheel): List<Wheel> {
    // Example: setAt(2, w) on a one-wheel list [a] pads to [a, Wheel(), Wheel()] and then returns
    // [a, Wheel(), w]; lists of three or more keep their length.
    val list = if (size < 3) this + List(3 - size) { Wheel() } else this
    // mapIndexed builds a new list and leaves the original untouched; an index outside the list
    // returns an unchanged copy.
    return list.mapIndexed { index, old -> if (index == i) w else old }
}
