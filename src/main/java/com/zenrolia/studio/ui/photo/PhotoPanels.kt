/*
 * The photo editor's tool panels: crop (with its canvas), adjust, filters, colour (LUTs, curves,
 * HSL and grading wheels), draw, cut-out and frame, plus the save sheet and the rename dialog.
 * Each panel is a ToolPanel whose Done commits the pending history step and closes the tool.
 * Discrete picks go through session.set; slider drags go through session.liveDoc and commit when
 * released.
 */
package com.zenrolia.studio.ui.photo

import android.content.Context
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AutoFixHigh
import androidx.compose.material.icons.rounded.FileOpen
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zenrolia.studio.data.Adjust
import com.zenrolia.studio.data.CurvePoint
import com.zenrolia.studio.data.Curves
import com.zenrolia.studio.data.HslBand
import com.zenrolia.studio.data.Looks
import com.zenrolia.studio.data.SettingsStore
import com.zenrolia.studio.data.Wheel
import com.zenrolia.studio.ui.common.Chip
import com.zenrolia.studio.ui.common.ChipRow
import com.zenrolia.studio.ui.common.PillButton
import com.zenrolia.studio.ui.common.ToolPanel
import com.zenrolia.studio.ui.common.ValueSlider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Crop ratios by key, with their chip labels; "orig" is the photo's own proportions. */
internal val Ratios = listOf(
    "free" to "Free", "orig" to "Original", "1:1" to "1:1", "4:5" to "4:5", "3:2" to "3:2",
    "2:3" to "2:3", "16:9" to "16:9", "9:16" to "9:16",
)

/** Width over height of the ratio [name] for an [iw] x [ih] image, or null for a free crop. */
internal fun ratioValue(name: String, iw: Float, ih: Float): Float? = when (name) {
    "free" -> null
    "orig" -> iw / ih
    else -> name.split(':').let { (a, b) -> a.toFloat() / b.toFloat() }
}

/** Commits the pending step and closes the open tool. */
private fun close(s: PhotoSession) { s.hist?.commit(); s.tool = PTool.None }

/**
 * CropPanel hands the current crop geometry, the session, the image and the context to a
 * same-named overload that takes them as parameters. Done commits the pending step and closes the
 * tool, and Reset is a single history step back to a default Geo().
 */
@Composable
internal fun CropPanel(s: PhotoSession) {
    // The context is read here, during composition, because the overload receives it as a plain
    // parameter.
    val ctx = LocalContext.current
    ToolPanel("Crop", { close(s) }, onReset = { s.set(s.doc.copy(geo = Geo())) }) {
        // The graded image is preferred, and the untouched original is the fallback. Both can be
        // null, so the overload receives a nullable image.
        CropPanel(s.doc.geo, s, s.graded ?: s.orig, ctx)
    }
}

/** The photo as graded, under the crop box, while the Crop tool is open. */
@Composable
internal fun CropCanvas(s: PhotoSession) {
    // When neither a graded nor an original image exists, nothing is drawn under the crop box.
    val src = s.graded ?: s.orig ?: return
    // The content is laid out inside a full-size box inset by 16 dp, so it measures against the
    // padded constraints rather than the whole screen.
    BoxWithConstraints(Modifier.fillMaxSize().padding(16.dp)) { CropCanvasContent(src, s.doc.geo, s) }
}

/** The value of [a] in [d]. */
private fun PhotoDoc.get(a: PAdj): Float = when (a) {
    // Whites, Blacks and Clarity are read from the document itself, not from adjust. Warmth maps
    // to adjust.temperature. The with() below must use exactly the same mapping, or a slider would
    // show one field and write another.
    PAdj.Exposure -> adjust.exposure; PAdj.Brightness -> adjust.brightness; PAdj.Contrast -> adjust.contrast
    PAdj.Highlights -> adjust.highlights; PAdj.Shadows -> adjust.shadows; PAdj.Whites -> whites
    PAdj.Blacks -> blacks; PAdj.Saturation -> adjust.saturation; PAdj.Vibrance -> adjust.vibrance
    PAdj.Warmth -> adjust.temperature; PAdj.Tint -> adjust.tint; PAdj.Clarity -> clarity
    PAdj.Sharpen -> adjust.sharpen; PAdj.Vignette -> adjust.vignette; PAdj.Grain -> adjust.grain
    PAdj.Fade -> adjust.fade
}

/**
 * This returns a copy of the document with only the field of [a] set to [v], and every other value
 * is kept. For example, with(PAdj.Whites, 0.2f) changes doc.whites and leaves adjust untouched,
 * matching where get() reads it.
 */
private fun PhotoDoc.with(a: PAdj, v: Float): PhotoDoc = when (a) {
    PAdj.Exposure -> copy(adjust = adjust.copy(exposure = v)); PAdj.Brightness -> copy(adjust = adjust.copy(brightness = v))
    PAdj.Contrast -> copy(adjust = adjust.copy(contrast = v)); PAdj.Highlights -> copy(adjust = adjust.copy(highlights = v))
    PAdj.Shadows -> copy(adjust = adjust.copy(shadows = v)); PAdj.Whites -> copy(whites = v)
    PAdj.Blacks -> copy(blacks = v); PAdj.Saturation -> copy(adjust = adjust.copy(saturation = v))
    PAdj.Vibrance -> copy(adjust = adjust.copy(vibrance = v)); PAdj.Warmth -> copy(adjust = adjust.copy(temperature = v))
    PAdj.Tint -> copy(adjust = adjust.copy(tint = v)); PAdj.Clarity -> copy(clarity = v)
    PAdj.Sharpen -> copy(adjust = adjust.copy(sharpen = v)); PAdj.Vignette -> copy(adjust = adjust.copy(vignette = v))
    PAdj.Grain -> copy(adjust = adjust.copy(grain = v)); PAdj.Fade -> copy(adjust = adjust.copy(fade = v))
}

/** One chip per adjustment, the slider of the chosen one, and Auto, which sets tone from the histogram. */
@Composable
internal fun AdjustPanel(s: PhotoSession) {
    // The chosen adjustment is screen state only. It starts at Exposure and is not stored in the
    // document.
    var adj by remember { mutableStateOf(PAdj.Exposure) }
    val doc = s.doc
    // Reset zeroes the same 16 values the PAdj chips expose, as one history step. Curves, HSL,
    // wheels and the LUT inside adjust are kept.
    ToolPanel("Adjust", { close(s) }, onReset = { s.set(s.doc.copy(adjust = s.doc.adjust.copy(
        brightness = 0f, contrast = 0f, saturation = 0f, exposure = 0f, highlights = 0f, shadows = 0f, temperature = 0f,
        tint = 0f, vibrance = 0f, sharpen = 0f, fade = 0f, grain = 0f, vignette = 0f), clarity = 0f, whites = 0f, blacks = 0f)) }) {
        ChipRow(PAdj.entries, adj, { it.label }, { adj = it })
        // Each drag event rebuilds from s.doc rather than the captured doc, so it applies to the
        // latest live document. Signed adjustments run from -1 to 1 and the rest from 0 to 1.
        // Releasing the slider commits the step.
        ValueSlider(adj.label, doc.get(adj), { s.liveDoc(s.doc.with(adj, it)) },
            range = if (adj.signed) -1f..1f else 0f..1f, default = 0f, onCommit = { s.hist?.commit() })
        PillButton("Auto", {
            // Auto measures the original photo, not the graded one, so earlier edits don't skew
            // it. Without an original, nothing happens.
            val o = s.orig ?: return@PillButton
            val (mid, whites, blacks) = autoRender(o)
            // Auto writes the three measured tone values in one history step: exposure, whites and
            // blacks. All other adjustments keep their values.
            s.set(s.doc.copy(adjust = s.doc.adjust.copy(exposure = mid), whites = whites, blacks = blacks))
        }, Modifier.padding(horizontal = 16.dp, vertical = 4.dp), icon = Icons.Rounded.AutoFixHigh, secondary = true, height = 40.dp)
    }
}

/** A look's preview tile: its thumbnail (or a blank square while it renders) over its name. */
@Composable
internal fun FilterTile(name: String, image: ImageBitmap?, selected: Boolean, onClick: () -> Unit) {
    // The whole 72 dp column is clickable, so tapping either the name or the image selects the
    // look.
    Column(Modifier.width(72.dp).clickable(onClick = onClick), horizontalAlignment = Alignment.CenterHorizontally) {
        // An unselected tile gets a zero-width transparent border, so selecting a tile only
        // changes the border, not the layout.
        Box(
            Modifier.size(64.dp).clip(RoundedCornerShape(14.dp))
                .background(MaterialTheme.colorScheme.surfaceContainerHighest)
                .border(if (selected) 2.dp else 0.dp, if (selected) MaterialTheme.colorScheme.primary else Color.Transparent, RoundedCornerShape(14.dp)),
        ) { image?.let { Image(it, name, Modifier.fillMaxSize(), contentScale = ContentScale.Crop) } }
        // Long look names are cut to one line with an ellipsis so every tile keeps the same
        // height.
        Text(name, Modifier.padding(top = 4.dp), maxLines = 1, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.labelSmall)
    }
}

@Composable
internal fun FiltersPanel(s: PhotoSession) {
    // Settings are collected as state, so the category list recomposes when the user's LUT list
    // changes.
    val settingsState = SettingsStore.settings.collectAsState()
    // The user-LUT category is shown only while at least one LUT is saved.
    val cats = Looks.categories.filter { c -> c != Looks.MY_LUTS || settingsState.value.luts.isNotEmpty() }
    // The starting category is that of the look already applied, or else the first visible
    // category. It is remembered without keys, so it is worked out only on first composition.
    val catState = remember { mutableStateOf(Looks.find(s.doc.filter, settingsState.value.luts)?.category ?: cats.first()) }
    // The previews are rendered once per photo, from a small copy of it.
    LaunchedEffect(s.orig) {
        // The effect is keyed on s.orig, so it runs again only when the photo changes. With no
        // photo, it does nothing.
        val o = s.orig ?: return@LaunchedEffect
        // The document and the LUT list are captured once at launch, so the previews use the edits
        // in place when the photo loaded.
        val d = s.doc
        val luts = SettingsStore.value.luts
        // The small copy is written on the Default dispatcher. If writeThumb returns null, no
        // previews are loaded.
        withContext(Dispatchers.Default) { s.writeThumb(o) }?.let { src -> loadFilterThumbs(luts, Looks.all(luts), s, d, src) }
    }
    // Reset removes the look and puts the strength back to 1.
    ToolPanel("Filters", { close(s) }, onReset = { s.set(s.doc.copy(filter = null, filterStrength = 1f)) }) {
        FiltersPanel(s.doc, s, cats, catState, settingsState)
    }
}

// ── colour ──────────────────────────────────────────────────────────────────────

/** The points of curve channel [ch] (0 = RGB, 1 = red, 2 = green, 3 = blue). */
internal fun currentCurvePoints(session: PhotoSession, ch: MutableIntState): List<CurvePoint> =
    session.doc.adjust.curves.let { c -> when (ch.intValue) { 1 -> c.r; 2 -> c.g; 3 -> c.b; else -> c.rgb } }

/** Replaces the points of channel [ch]; [commit] makes it a history step, otherwise a live edit. */
internal fun setCurvePoints(session: PhotoSession, ch: MutableIntState, points: List<CurvePoint>, commit: Boolean) {
    // The channel codes match currentCurvePoints: 1 red, 2 green, 3 blue, anything else RGB.
    val c = session.doc.adjust.curves
    // Only the chosen channel's list is replaced. For example, ch = 2 swaps c.g and keeps rgb, r
    // and b.
    val next = when (ch.intValue) { 1 -> c.copy(r = points); 2 -> c.copy(g = points); 3 -> c.copy(b = points); else -> c.copy(rgb = points) }
    val d = session.doc.copy(adjust = session.doc.adjust.copy(curves = next))
    if (commit) session.set(d) else session.liveDoc(d)
}

/**
 * These helpers read and write the index of the point being dragged. The editor keeps -1 there
 * when no point is held.
 */
internal fun dragIndex(drag: MutableIntState) = drag.intValue
internal fun setDragIndex(drag: MutableIntState, i: Int) { drag.intValue = i }

/** Tap to add a point, double-tap to remove one, drag to move the nearest. */
@Composable
private fun CurvesEditor(s: PhotoSession) {
    // The channel index runs from 0 to 3 in the same order as the chip labels below.
    val ch = remember { mutableIntStateOf(0) }
    // The value -1 means no curve point is being dragged.
    val drag = remember { mutableIntStateOf(-1) }
    // The position of a label in the list is the channel code, so indexOf("Green") gives 2, which
    // selects the green points.
    ChipRow(listOf("RGB", "Red", "Green", "Blue"), listOf("RGB", "Red", "Green", "Blue")[ch.intValue], { it }, { ch.intValue = listOf("RGB", "Red", "Green", "Blue").indexOf(it) })
    val line = when (ch.intValue) { 1 -> Color(0xFFFF5252); 2 -> Color(0xFF69F0AE); 3 -> Color(0xFF448AFF); else -> Color.White }
    val points = currentCurvePoints(s, ch)
    // Both gesture handlers are keyed on the channel, so switching channel restarts them against
    // the new point list.
    Canvas(
        Modifier.fillMaxWidth().padding(horizontal = 16.dp).aspectRatio(2f)
            .background(MaterialTheme.colorScheme.surfaceContainerHighest, RoundedCornerShape(12.dp))
            .pointerInput(ch.intValue) { curvesEditorTap(this, s, ch) }
            .pointerInput(ch.intValue, "drag") { curvesEditorDrag(this, s, ch, drag) },
    ) {
        // Three lines each way split the box into a 4 by 4 grid.
        for (i in 1..3) {
            drawLine(Color.White.copy(alpha = 0.12f), Offset(size.width * i / 4, 0f), Offset(size.width * i / 4, size.height))
            drawLine(Color.White.copy(alpha = 0.12f), Offset(0f, size.height * i / 4), Offset(size.width, size.height * i / 4))
        }
        // The points are drawn in the comparator's order. The stored list is left as it is.
        val sorted = points.sortedWith(CurvePointComparator())
        val path = Path()
        // The y axis is flipped so 1 is at the top. On a 400 × 200 box, the point (0.25, 0.75)
        // lands at (100, 50).
        sorted.forEachIndexed { i, p -> val o = Offset(p.x * size.width, (1f - p.y) * size.height); if (i == 0) path.moveTo(o.x, o.y) else path.lineTo(o.x, o.y) }
        drawPath(path, line, style = Stroke(2.dp.toPx()))
        sorted.forEach { p -> drawCircle(line, 5.dp.toPx(), Offset(p.x * size.width, (1f - p.y) * size.height)) }
    }
    Hint("Tap to add a point, drag to move it, double-tap to remove it.")
}

/** The eight HSL bands, in the order the swatches show them. */
private val HslColours = listOf(0xFFFF4D4D, 0xFFFF9A3C, 0xFFFFE14D, 0xFF5CD65C, 0xFF3CE0E0, 0xFF3C7BFF, 0xFF9B59FF, 0xFFFF4DD2).map { Color(it) }

@Composable
private fun HslPanel(s: PhotoSession) {
    var sel by remember { mutableIntStateOf(0) }
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp), horizontalArrangement = Arrangement.SpaceBetween) {
        HslColours.forEachIndexed { i, c ->
            Box(Modifier.size(30.dp).clip(CircleShape).background(c).border(if (i == sel) 3.dp else 0.dp, MaterialTheme.colorScheme.onSurface, CircleShape).clickable { sel = i })
        }
    }
    // If the document has no band at the selected index, the sliders show a default band.
    val band = s.doc.adjust.hsl.getOrElse(sel) { HslBand() }
    // This builds a document whose HSL list has only the entry at sel replaced. It reads s.doc at
    // call time, so each drag step builds on the latest live edit.
    fun put(b: HslBand) = s.doc.copy(adjust = s.doc.adjust.copy(hsl = s.doc.adjust.hsl.mapIndexed { i, x -> if (i == sel) b else x }))
    // All three band sliders run from -1 to 1, default to 0, and commit when released.
    ValueSlider("Hue", band.hue, { s.liveDoc(put(band.copy(hue = it))) }, range = -1f..1f, default = 0f, onCommit = { s.hist?.commit() })
    ValueSlider("Saturation", band.sat, { s.liveDoc(put(band.copy(sat = it))) }, range = -1f..1f, default = 0f, onCommit = { s.hist?.commit() })
    ValueSlider("Luminance", band.lum, { s.liveDoc(put(band.copy(lum = it))) }, range = -1f..1f, default = 0f, onCommit = { s.hist?.commit() })
}

/** A small colour wheel: drag to push the tint, double-tap to reset it. */
@Composable
private fun MiniWheel(label: String, w: Wheel, onChange: (Wheel) -> Unit, onEnd: () -> Unit) {
    val ctx = LocalContext.current
    // This flag is shared with the drag handler, which reads and sets it during a drag.
    val edge = remember { mutableStateOf(false) }
    // The pointer handlers outlive a recomposition. Reading the updated wheel means a drag or
    // reset copies the current lum instead of the value captured when the handler started.
    val wheel by rememberUpdatedState(w)
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Canvas(
            Modifier.size(88.dp)
                .pointerInput(w.lum) { miniWheelDrag(onEnd, ctx, { x, y -> onChange(wheel.copy(x = x, y = y)) }, edge) }
                .pointerInput("reset") { miniWheelReset { onChange(wheel.copy(x = 0f, y = 0f)); onEnd() } },
        ) {
            // The radius is half the smaller side, so the wheel fits the 88 dp square.
            val r = size.minDimension / 2f
            // Seven stops at 0, 60, …, 360 degrees, with 360 wrapped to 0, close the sweep back on
            // red.
            drawCircle(androidx.compose.ui.graphics.Brush.sweepGradient((0..6).map { Color.hsv(it * 60f % 360f, 0.6f, 0.9f) }), r)
            // The marker sits at the centre plus x and y times the radius. For example, x = 0.5 on
            // an 88 dp wheel puts it 22 dp right of the centre.
            drawCircle(Color.White.copy(alpha = 0.8f), 6.dp.toPx(), Offset(center.x + w.x * r, center.y + w.y * r), style = Stroke(2.dp.toPx()))
        }
        Text(label, style = MaterialTheme.typography.labelSmall)
    }
}

@Composable
private fun Wheels(s: PhotoSession) {
    // Index 0, 1 and 2 address the shadows, midtones and highlights entries of adjust.wheels.
    val names = listOf("Shadows", "Midtones", "Highlights")
    val ws = s.doc.adjust.wheels
    // This replaces only wheel i and reads s.doc at call time, like the HSL put.
    fun put(i: Int, w: Wheel) = s.doc.copy(adjust = s.doc.adjust.copy(wheels = s.doc.adjust.wheels.mapIndexed { j, x -> if (j == i) w else x }))
    Row(Modifier.fillMaxWidth().padding(8.dp), horizontalArrangement = Arrangement.SpaceEvenly) {
        // Wheel drags are live edits, and the end of a drag or a reset commits the history step.
        names.forEachIndexed { i, n -> MiniWheel(n, ws.getOrElse(i) { Wheel() }, { s.liveDoc(put(i, it)) }, { s.hist?.commit() }) }
    }
    names.forEachIndexed { i, n ->
        val w = ws.getOrElse(i) { Wheel() }
        // The level slider copies the wheel, so its x and y tint survive a level change.
        ValueSlider("$n level", w.lum, { s.liveDoc(put(i, w.copy(lum = it))) }, range = -1f..1f, default = 0f, onCommit = { s.hist?.commit() })
    }
}

/** The saved LUTs as chips, an import button for `.cube` files and the LUT's strength. */
@Composable
private fun LutTab(s: PhotoSession) {
    val ctx: Context = LocalContext.current
    val scope = rememberCoroutineScope()
    val luts = SettingsStore.settings.collectAsState().value.luts
    // The picker returns null when the user cancels. Otherwise the LUT is imported in a coroutine
    // tied to this composition.
    val pick = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { u: Uri? ->
        if (u != null) scope.launch { importLut(ctx, u, s) }
    }
    val a = s.doc.adjust
    Row(Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp, vertical = 6.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // Choosing None clears the LUT and leaves lutStrength as it was.
        Chip("None", a.lut == null, { s.set(s.doc.copy(adjust = s.doc.adjust.copy(lut = null))) })
        // Picking a saved LUT always restarts it at full strength.
        luts.forEach { ref -> Chip(ref.name, a.lut == ref.id, { s.set(s.doc.copy(adjust = s.doc.adjust.copy(lut = ref.id, lutStrength = 1f))) }) }
        // The picker accepts any document type.
        Chip("Import .cube", false, { pick.launch(arrayOf("*/*")) }, icon = Icons.Rounded.FileOpen)
    }
    // The strength slider appears only while a LUT is applied. Otherwise a hint takes its place.
    if (a.lut != null) ValueSlider("Strength", a.lutStrength, { s.liveDoc(s.doc.copy(adjust = s.doc.adjust.copy(lutStrength = it))) }, onCommit = { s.hist?.commit() })
    else Hint("Import a .cube LUT to grade the photo like your videos.")
}

@Composable
internal fun ColourPanel(s: PhotoSession) {
    // The tab is screen state, starts on Curves, and is not stored in the document.
    var tab by remember { mutableStateOf("Curves") }
    // Reset restores curves, HSL and wheels to the defaults of a fresh Adjust, and removes the
    // LUT, in one step. Tone and other adjust values are kept.
    ToolPanel("Colour", { close(s) }, onReset = {
        s.set(s.doc.copy(adjust = s.doc.adjust.copy(curves = Curves(), hsl = Adjust().hsl, wheels = Adjust().wheels, lut = null, lutStrength = 1f)))
    }) {
        ChipRow(listOf("Curves", "HSL", "Wheels", "LUT"), tab, { it }, { tab = it })
        // Any tab other than the first three shows the LUT tab.
        when (tab) {
            "Curves" -> CurvesEditor(s)
            "HSL" -> HslPanel(s)
            "Wheels" -> Wheels(s)
            else -> LutTab(s)
        }
    }
}

// ── marks, cut-out, frame ───────────────────────────────────────────────────────

@Composable
internal fun DrawPanel(s: PhotoSession) {
    // Reset removes every stroke in one history step.
    ToolPanel("Draw", { close(s) }, onReset = { s.set(s.doc.copy(strokes = emptyList())) }) { DrawPanelContent(s) }
}

@Composable
internal fun CutoutPanel(s: PhotoSession) {
    // A reset action is passed only while a cut-out mask exists. It clears the mask and the
    // background together.
    ToolPanel("Cut out", { close(s) }, onReset = if (s.doc.mask != null) ({ s.set(s.doc.copy(mask = null, cutBg = CutoutBg())) }) else null) {
        CutoutPanelContent(s.doc, s)
    }
}

@Composable
internal fun FramePanel(s: PhotoSession) {
    // Reset restores a default FrameSpec in one step.
    ToolPanel("Frame", { close(s) }, onReset = { s.set(s.doc.copy(frame = FrameSpec())) }) { FramePanel(s.doc.frame, s) }
}

// ── save and rename ─────────────────────────────────────────────────────────────

/** The save sheet, opened with the last format, quality and size used. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ExportSheet(s: PhotoSession, onDismiss: () -> Unit) {
    // Settings are read once, not collected, so the sheet opens with the values saved when it was
    // built.
    val ps = SettingsStore.value.photo
    // A saved format name that matches no ImgFormat falls back to JPG.
    val fmt = remember { mutableStateOf(ImgFormat.entries.firstOrNull { it.name == ps.format } ?: ImgFormat.JPG) }
    val quality = remember { mutableIntStateOf(ps.quality) }
    val size = remember { mutableIntStateOf(ps.size) }
    // A cut-out on a transparent ground, or a rounded frame with clear corners, has transparency.
    val d = s.doc
    // Transparency comes from a mask with neither a fill colour nor blur, or from a rounded frame
    // whose colour has alpha 0. For example, a frame colour of 0x00FFFFFF gives ushr 24 = 0, which
    // counts as transparent.
    val transparent = (d.mask != null && d.cutBg.color == null && !d.cutBg.blur) || (d.frame.style == FrameStyle.Rounded && (d.frame.color ushr 24) == 0)
    // The content is rebuilt only when s or onDismiss change, so it keeps the transparent value
    // from when it was built.
    val content = remember(s, onDismiss) { ExportSheetContent(transparent, s, onDismiss, fmt, quality, size) }
    // The sheet calls the content with its own column scope.
    ModalBottomSheet(onDismissRequest = onDismiss) { content(this) }
}

/** Renames a document; a blank name is not saved. */
@Composable
fun RenameDialog(current: String, onDismiss: () -> Unit, onDone: (String) -> Unit) {
    // The field's text starts as the current name and is remembered for the dialog's lifetime.
    val v = remember { mutableStateOf(current) }
    // Confirming is handled by RenameDialogContent, which receives the edited text and both
    // callbacks.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { PhotoPanelsNameLabel() },
        text = { RenameTextField(v) },
        confirmButton = { RenameDialogContent(onDone, onDismiss, v) },
        dismissButton = { TextButton(onClick = onDismiss) { PhotoPanelsCancelButtonLabel() } },
    )
}
