/*
 * Builds the Compose tool panels that set a clip's look: filter looks (including imported LUTs),
 * effect presets and their intensity, basic adjustments, per-band HSL and tone curves. Each panel
 * reads the project, the selected id and the panel argument from EditorState flows. Most edits
 * hand updateSel a lambda that returns a modified copy of the clip or its Adjust value, so the
 * data classes are never mutated in place. A panel argument of "clip" puts filters and effects
 * into per-clip mode, and the curves editor maps canvas pixels to a unit square with y flipped.
 */
package com.zenrolia.studio.ui.editor.panels

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zenrolia.studio.data.Adjust
import com.zenrolia.studio.data.ClipKind
import com.zenrolia.studio.data.CurvePoint
import com.zenrolia.studio.data.Curves
import com.zenrolia.studio.data.EffectSpec
import com.zenrolia.studio.data.Effects
import com.zenrolia.studio.data.HslBand
import com.zenrolia.studio.data.Looks
import com.zenrolia.studio.data.SettingsStore
import com.zenrolia.studio.engine.CurveMath
import com.zenrolia.studio.ui.common.ChipRow
import com.zenrolia.studio.ui.common.ToolPanel
import com.zenrolia.studio.ui.common.ValueSlider
import com.zenrolia.studio.ui.editor.EditorState
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

// Color / look panels: Filters, Effects, Adjust, HSL, Curves.

private val HSL_COLORS = listOf(
    0xFFFF453A, 0xFFFF9F0A, 0xFFFFD60A, 0xFF34C759,
    0xFF64D2FF, 0xFF0A84FF, 0xFFBF5AF2, 0xFFFF375F,
).map { Color(it) }

// ---------- Filters ----------
@Composable
fun FiltersPanel(st: EditorState) {
    val context = LocalContext.current
    val project by st.project.collectAsState()
    val selected by st.selected.collectAsState()
    val mode by st.panelArg.collectAsState()
    val settings by SettingsStore.settings.collectAsState()
    val clip = project.clip(selected)
    // Per-clip mode needs all three conditions: the panel argument "clip", a selected clip, and a
    // visual clip. If any of them fails, the panel edits a selected filter bar or adds a new one.
    val clipMode = mode == "clip" && clip != null && clip.isVisual
    // Non-null only when the selection is itself a Filter-kind clip, whose filter field then holds
    // the look being edited.
    val filterClip = if (clip?.kind == ClipKind.Filter) clip else null
    val targetLabel = when {
        clipMode -> "Filters · clip"
        filterClip != null -> "Filters"
        else -> "Filters"
    }

    // The chosen category survives recomposition but starts again at the first category each time
    // the panel enters composition.
    val categoryState = remember { mutableStateOf(Looks.categories.first()) }
    var category by categoryState
    // Rendered previews of the looks, keyed by filter id.
    val thumbs = remember { mutableStateMapOf<String, ImageBitmap>() }
    val scope = rememberCoroutineScope()
    // GetContent returns null when the picker is cancelled, so nothing runs then. Otherwise the
    // import runs in the remembered scope, and a success moves the chip row to My LUTs so the new
    // look's thumbnail is in view.
    val importLut = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            scope.launch {
                importLut(uri, context, st, categoryState)
            }
        }
    }
    // Imported LUTs from settings are merged in by Looks.all before the list is narrowed to the
    // current category.
    val looks = Looks.all(settings.luts).filter { it.category == category }
    // A change of category, a toggle of clip mode or a change in the LUT count cancels the running
    // loop and starts again. Thumbnails are cleared first and then rendered one by one. The
    // selected clip is the preview source only in clip mode. A null render leaves that look as a
    // blank circle.
    LaunchedEffect(category, clipMode, settings.luts.size, if (clipMode) selected else null) {
        thumbs.clear()
        loadFilterThumbs(st, clipMode, clip, looks, context, thumbs)
    }
    // Decides which thumbnail gets the ring; null highlights "None". In clip mode the clip is
    // already known to be non-null.
    val active: String? = when {
        clipMode -> clip!!.filter
        filterClip != null -> filterClip.filter
        else -> null
    }

    // Applies a look to the selected clip, to the selected filter bar, or adds a new filter bar.
    fun apply(filter: String?) {
        // On a clip, null clears the filter and resets strength to 1, so the next look starts at
        // full strength. Choosing a look keeps the current strength.
        if (clipMode) {
            st.updateSel { c -> c.copy(filter = filter, filterStrength = if (filter == null) 1f else c.filterStrength) }
        } else if (filterClip != null) {
            // On a filter bar, "None" deletes the whole bar. Any other look renames the bar after
            // that look, or "Filter" when the lookup returns null.
            if (filter == null) st.delete(filterClip.id)
            else st.updateSel { c -> c.copy(name = Looks.find(filter, settings.luts)?.name ?: "Filter", filter = filter) }
        } else if (filter != null) {
            // With no clip mode and no filter bar selected, only a real look adds a bar; "None"
            // does nothing.
            st.addFilterBar(filter)
        }
    }

    // Reset goes through apply(null), so it clears, deletes or does nothing according to the same
    // three cases.
    ToolPanel(targetLabel, { st.open(null) }, onReset = { apply(null) }) {
        if (clipMode) {
            // Shown only in clip mode. The 0..1 value is shown as a percentage, e.g. 0.75 becomes
            // "75%".
            ValueSlider("Strength", clip!!.filterStrength,
                { v -> st.updateSel { c -> c.copy(filterStrength = v) } },
                range = 0f..1f,
                default = 1f,
                format = { "${(it * 100).roundToInt()}%" })
        }
        ChipRow(Looks.categories, category, { it }, { category = it })
        Row(Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            FilterThumb("None", null, active == null) { apply(null) }
            looks.forEach { look ->
                FilterThumb(look.name, thumbs["${look.id}|$clipMode"], active == look.id) { apply(look.id) }
            }
            FilterThumb("Import", null, false) { importLut.launch("*/*") }
        }
    }
}

@Composable
private fun FilterThumb(name: String, image: ImageBitmap?, selected: Boolean, onClick: () -> Unit) {
    // A fixed 64dp column around a 60dp circle keeps every thumbnail the same width in the
    // scrolling row.
    Column(Modifier.width(64.dp).clickable(onClick = onClick), horizontalAlignment = Alignment.CenterHorizontally) {
        Box(
            Modifier.size(60.dp).clip(CircleShape)
                .background(MaterialTheme.colorScheme.surfaceContainerHighest)
                .border(
                    if (selected) 3.dp else 0.dp,
                    if (selected) MaterialTheme.colorScheme.primary else Color.Transparent,
                    CircleShape,
                ),
            contentAlignment = Alignment.Center,
        ) {
            // An image takes precedence. "None" is never passed an image, so it shows the close
            // icon, while Import and unrendered looks stay empty circles.
            if (image != null) {
                Image(image, name, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
            } else if (name == "None") {
                Icon(Icons.Default.Close, null)
            }
        }
        Text(
            name,
            color = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface,
            fontSize = 11.sp,
            maxLines = 1,
        )
    }
}

// ---------- Effects ----------
@Composable
fun EffectsPanel(st: EditorState) {
    val mode = st.panelArg.collectAsState()
    val selected by st.selected.collectAsState()
    val project by st.project.collectAsState()
    val clip = project.clip(selected)
    // The category is local to this panel and starts at the first effect category.
    var category by remember { mutableStateOf(Effects.categories.first()) }

    ToolPanel("Effects", { st.open(null) }) {
        ChipRow(Effects.categories, category, { it }, { category = it })
        val items = Effects.all.filter { it.category == category }
        LazyVerticalGrid(
            GridCells.Fixed(4), Modifier.fillMaxWidth().height(200.dp).padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            items(items.size) { i -> EffectItemContent(items, clip, mode, st)(this, i) }
        }
    }
}

// Preview gradient for an effect; every block of ten effects shares one style.
internal fun effectBrush(index: Int): Brush = when (index / 10) {
    // The style is chosen by index / 10: index 23 gives 2, the vertical gradient. Indexes from 80
    // up share the final style.
    0 -> Brush.linearGradient(listOf(Color(0xFF2B2F36), Color(0xFFE8E8E8)))
    1 -> Brush.horizontalGradient(listOf(Color(0xFFFF2D55), Color(0xFF00E5FF), Color(0xFF7C4DFF)))
    2 -> Brush.verticalGradient(listOf(Color(0xFF4A3B5C), Color(0xFFB08968)))
    3 -> Brush.radialGradient(listOf(Color(0xFFFFC870), Color(0xFFFF6B35), Color(0xFF3A1C0E)))
    4 -> Brush.radialGradient(listOf(Color(0xFF9FD8FF), Color(0xFF3B5A7A)))
    5 -> Brush.sweepGradient(listOf(Color(0xFF20D3B5), Color(0xFF5B6CFF), Color(0xFF20D3B5)))
    6 -> Brush.linearGradient(listOf(Color(0xFF636366), Color(0xFF1C1C1E)))
    7 -> Brush.sweepGradient(
        listOf(Color(0xFFFF375F), Color(0xFFFFD60A), Color(0xFF30D158), Color(0xFF0A84FF), Color(0xFFFF375F))
    )
    else -> Brush.linearGradient(listOf(Color(0xFF000000), Color(0xFF8E8E93), Color(0xFF000000)))
}

@Composable
fun EffectParamsPanel(st: EditorState) {
    // The reset lambda puts the current effect back to its preset default intensity, or 0.6 when
    // the id is not found. A null effect stays null.
    ClipPanel(
        st,
        "Effect",
        { c -> c.copy(effect = c.effect?.let { EffectSpec(it.id, intensity = Effects.find(it.id)?.defaultIntensity ?: 0.6f) }) },
    ) { clip, all -> EffectParamsPanelLambda(st)(clip, all) }
}

// ---------- Adjust ----------
@Composable
fun AdjustPanel(st: EditorState) {
    // Which adjustment the single slider edits; it starts at Brightness on each entry into
    // composition.
    val active = remember { mutableStateOf(Adj.Brightness) }
    // Reset replaces the whole Adjust with a fresh Adjust(), which also covers the hsl and curves
    // values held inside it.
    ClipPanel(st, "Adjust", { c -> c.copy(adjust = Adjust()) }, true) { clip, all -> AdjustPanelContent(st, active)(clip, all) }
}

/**
 * This must list the same entries as with below. An entry handled by neither reads as 0, and
 * writes to it are ignored.
 */
internal fun Adjust.get(adj: Adj): Float = when (adj) {
    Adj.Brightness -> brightness
    Adj.Contrast -> contrast
    Adj.Saturation -> saturation
    Adj.Exposure -> exposure
    Adj.Highlights -> highlights
    Adj.Shadows -> shadows
    Adj.Temperature -> temperature
    Adj.Tint -> tint
    Adj.Vibrance -> vibrance
    Adj.Sharpen -> sharpen
    Adj.Fade -> fade
    Adj.Grain -> grain
    Adj.Vignette -> vignette
    else -> 0f
}

/**
 * Each branch returns a copy with one field changed and leaves the receiver untouched.
 */
internal fun Adjust.with(adj: Adj, v: Float): Adjust = when (adj) {
    Adj.Brightness -> copy(brightness = v)
    Adj.Contrast -> copy(contrast = v)
    Adj.Saturation -> copy(saturation = v)
    Adj.Exposure -> copy(exposure = v)
    Adj.Highlights -> copy(highlights = v)
    Adj.Shadows -> copy(shadows = v)
    Adj.Temperature -> copy(temperature = v)
    Adj.Tint -> copy(tint = v)
    Adj.Vibrance -> copy(vibrance = v)
    Adj.Sharpen -> copy(sharpen = v)
    Adj.Fade -> copy(fade = v)
    Adj.Grain -> copy(grain = v)
    Adj.Vignette -> copy(vignette = v)
    else -> this
}

// ---------- HSL ----------
@Composable
fun HslEditor(st: EditorState, hsl: List<HslBand>) {
    // A band index into both HSL_COLORS and the clip's hsl list, starting at 0.
    var band by remember { mutableIntStateOf(0) }
    // When the list is shorter than the index, a default band is shown, so the sliders still have
    // values.
    val current = hsl.getOrElse(band) { HslBand() }
    var changed by remember { mutableStateOf(false) }
    // The first change of a drag opens one batch, and onDone closes it and re-arms the flag. A
    // whole slider gesture is therefore a single batch rather than one per value.
    val beginOnce = { if (!changed) { st.beginBatch(); changed = true } }
    val commit = { st.endBatch(); changed = false }
    // Replaces only the band at the current index, in the clip's hsl list as read inside updateSel
    // rather than in the hsl parameter.
    fun set(updated: HslBand) {
        st.updateSel { c ->
            val next = c.adjust.hsl.mapIndexed { i, b -> if (i == band) updated else b }
            c.copy(adjust = c.adjust.copy(hsl = next))
        }
    }

    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically) {
        // Tapping a swatch only switches bands and does not edit anything.
        HSL_COLORS.forEachIndexed { i, c ->
            Box(
                Modifier.size(30.dp).clip(CircleShape)
                    .background(c)
                    .border(if (band == i) 3.dp else 0.dp, Color.White, CircleShape)
                    .clickable { band = i }
            )
        }
    }
    // Each slider copies the current band with one field changed, so the band's other two values
    // are kept.
    ValueSlider("Hue", current.hue,
        { v -> beginOnce(); set(current.copy(hue = v)) },
        range = -1f..1f,
        default = 0f,
        format = { "${(it * 100).roundToInt()}" },
        onCommit = commit)
    ValueSlider("Saturation", current.sat,
        { v -> beginOnce(); set(current.copy(sat = v)) },
        range = -1f..1f,
        default = 0f,
        format = { "${(it * 100).roundToInt()}" },
        onCommit = commit)
    ValueSlider("Luminance", current.lum,
        { v -> beginOnce(); set(current.copy(lum = v)) },
        range = -1f..1f,
        default = 0f,
        format = { "${(it * 100).roundToInt()}" },
        onCommit = commit)
}

// ---------- Curves ----------
@Composable
fun CurvesEditor(st: EditorState, curves: Curves) {
    // Channel 0 is the combined RGB curve and 1 to 3 are red, green and blue, matching the chip
    // labels below.
    var channel by remember { mutableIntStateOf(0) }
    val pts: List<CurvePoint> = when (channel) {
        1 -> curves.r; 2 -> curves.g; 3 -> curves.b; else -> curves.rgb
    }
    val color = when (channel) { 1 -> Color(0xFFFF5A5A); 2 -> Color(0xFF4CD964); 3 -> Color(0xFF4F8BFF); else -> Color.White }
    // Index of the point being dragged, or -1 while no drag is under way.
    var selected by remember { mutableIntStateOf(-1) }
    // The latest points, read by the gesture handlers when each event arrives.
    val latestPts by rememberUpdatedState(pts)

    // Writes the points back to the active channel's curve only; the other three curves are copied
    // unchanged.
    fun set(points: List<CurvePoint>) {
        st.updateSel { c ->
            val cs = c.adjust.curves
            c.copy(adjust = c.adjust.copy(curves = when (channel) {
                1 -> cs.copy(r = points); 2 -> cs.copy(g = points); 3 -> cs.copy(b = points); else -> cs.copy(rgb = points)
            }))
        }
    }

    // The chip values are the channel ints, and the label lambda turns each one into its display
    // name.
    ChipRow(listOf(0, 1, 2, 3), channel, { listOf("RGB", "Red", "Green", "Blue")[it] }, { channel = it })
    Canvas(
        Modifier.fillMaxWidth().height(150.dp).padding(horizontal = 16.dp, vertical = 8.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(MaterialTheme.colorScheme.surfaceContainerHighest)
            .pointerInput(channel, pts.size) {
                // A point maps to pixels as (x * width, (1 - y) * height), because canvas y grows
                // downward. A double-tap removes the nearest point however far away it is. With no
                // points, minByOrNull gives null, which becomes -1, and nothing is removed.
                detectTapGestures(
                    onDoubleTap = { off ->
                        val pts = latestPts
                        val i = pts.indices.minByOrNull { j ->
                            (Offset(pts[j].x * size.width, (1f - pts[j].y) * size.height) - off).getDistance()
                        } ?: -1
                        if (i >= 0) set(pts.filterIndexed { j, _ -> j != i })
                    },
                    onTap = { off ->
                        val pts = latestPts
                        val x = (off.x / size.width).coerceIn(0f, 1f)
                        val y = (1f - off.y / size.height).coerceIn(0f, 1f)
                        set((pts + CurvePoint(x, y)).sortedBy { p -> p.x })
                    },
                )
            }
            .pointerInput(channel, pts.size) {
                // A drag grabs whichever point is nearest at drag start, using the same distance
                // rule as the double-tap.
                detectDragGestures(
                    onDragStart = { off ->
                        val pts = latestPts
                        selected = pts.indices.minByOrNull { j ->
                            (Offset(pts[j].x * size.width, (1f - pts[j].y) * size.height) - off).getDistance()
                        } ?: -1
                    },
                    onDragEnd = { selected = -1 },
                ) { change, _ ->
                    val pts = latestPts
                    val i = selected
                    // Skips the -1 case and any index that no longer fits the list.
                    if (i in pts.indices) {
                        // Consuming the change keeps the movement from also reaching other pointer
                        // handlers.
                        change.consume()
                        // Pixels are normalised and clamped to 0..1 with y flipped. A touch at a
                        // quarter of the width and a quarter of the height gives the point (0.25,
                        // 0.75).
                        val x = (change.position.x / size.width).coerceIn(0f, 1f)
                        val y = (1f - change.position.y / size.height).coerceIn(0f, 1f)
                        set(pts.toMutableList().apply { this[i] = CurvePoint(x, y) })
                    }
                }
            }
    ) {
        val w = size.width; val h = size.height
        // Three faint lines each way divide the box into quarters.
        for (i in 1..3) {
            drawLine(Color.White.copy(alpha = 0.12f), Offset(w * i / 4, 0f), Offset(w * i / 4, h))
            drawLine(Color.White.copy(alpha = 0.12f), Offset(0f, h * i / 4), Offset(w, h * i / 4))
        }
        // The faint diagonal from bottom-left to top-right is the identity curve, shown for
        // reference.
        drawLine(Color.White.copy(alpha = 0.2f), Offset(0f, h), Offset(w, 0f))
        // The table is indexed from 0 to 255, and each entry is drawn as an output level where 0
        // is the bottom and 1 is the top.
        val tbl = CurveMath.table(pts)
        val path = Path()
        // Samples are spread evenly across the width; i = 128 lands at x = w * 128 / 255.
        for (i in 0 until 256) {
            val x = w * (i / 255f)
            val y = h * (1 - tbl[i])
            if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
        }
        drawPath(path, color, style = Stroke(2.5.dp.toPx()))
        // The control points are drawn after the path so their dots sit on top of the line.
        for (p in pts) {
            drawCircle(color, 6.dp.toPx(), Offset(w * p.x, h * (1 - p.y)))
        }
    }
    Text(
        "Tap to add a point · drag to move · double-tap to remove",
        Modifier.fillMaxWidth(),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodySmall,
    )
}
