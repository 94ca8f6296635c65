/*
 * Holds the editor's per-clip tool panels: speed (constant or curve), animation presets, blend,
 * fade, opacity, volume, mask, green screen, crop and transitions. Most panels wrap their widgets
 * in ClipPanel, which resolves the selected clip from EditorState and passes it, along with an
 * "apply to all" flag, to the panel body. Every edit is a pure `Clip.copy` lambda handed to
 * `st.updateSel`, `st.updateSelOrAll` or `st.edit`. Continuous gestures (slider drags, curve-point
 * drags) are bracketed by `beginBatch`/`endBatch` so that many intermediate updates form one
 * batch. Small Canvas helpers draw previews using the same log-speed mapping and an infinitely
 * repeating 0..1 timer.
 */
package com.zenrolia.studio.ui.editor.panels

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.coerceAtLeast
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zenrolia.studio.data.Anim
import com.zenrolia.studio.data.AnimKind
import com.zenrolia.studio.data.Animations
import com.zenrolia.studio.data.BlendMode
import com.zenrolia.studio.data.Chroma
import com.zenrolia.studio.data.Clip
import com.zenrolia.studio.data.Crop
import com.zenrolia.studio.data.CurvePoint
import com.zenrolia.studio.data.Mask
import com.zenrolia.studio.data.MaskType
import com.zenrolia.studio.data.Speed
import com.zenrolia.studio.data.Transitions
import com.zenrolia.studio.engine.LayerMath
import com.zenrolia.studio.ui.common.Fmt
import com.zenrolia.studio.ui.common.ToolPanel
import com.zenrolia.studio.ui.common.ValueSlider
import com.zenrolia.studio.ui.editor.EditorState
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sin

internal val TICKS = listOf(0.1f, 0.5f, 1f, 2f, 5f, 10f, 100f)

private val keepAspect = Modifier.aspectRatio(1f)

// ─────────────────────────────────────────────────────────────────────────────
// Shared panel frame + parameter widgets
// ─────────────────────────────────────────────────────────────────────────────

/** Frame used by clip parameter panels. Supports an optional "Apply to all" toggle. */
@Composable
fun ClipPanel(
    st: EditorState,
    title: String,
    reset: ((Clip) -> Clip)? = null,
    allVisible: Boolean = false,
    content: @Composable (Clip, Boolean) -> Unit,
) {
    // Both flows are collected as Compose state, so the panel recomposes whenever the project
    // changes or the selection moves to another clip.
    val project by st.project.collectAsState()
    val selected by st.selected.collectAsState()
    // This may be null when nothing is selected or the id is not in the project; that case renders
    // the placeholder text below instead of the panel body.
    val c = project.clip(selected)
    // The "apply to all" flag lives only in this composable's remembered state. It starts false
    // each time the panel enters composition and is shared by the reset action and the body
    // through the `content` parameter.
    var all by remember { mutableStateOf(false) }
    // A reset lambda is built only when the caller supplies one; it applies `r` either to the
    // selected clip or to every clip, depending on the toggle. The toggle is passed as null when
    // `allVisible` is false.
    ToolPanel(
        title,
        { st.open(null) },
        onReset = reset?.let { r -> { st.updateSelOrAll(all, r) } },
        applyAll = if (allVisible) all else null,
        onApplyAll = { all = it },
    ) {
        // The clip is looked up again on every recomposition, so the body always receives the
        // latest copy of the clip rather than a snapshot taken when the panel opened.
        if (c == null) {
            Text("Select a clip first", Modifier.padding(24.dp), color = MaterialTheme.colorScheme.onSurfaceVariant)
        } else {
            content(c, all)
        }
    }
}

/** Slider that edits the selected clip (or all clips); a drag is recorded as one batch. */
@Composable
fun EditSlider(
    st: EditorState,
    label: String,
    value: Float,
    range: ClosedFloatingPointRange<Float>,
    default: Float,
    format: (Float) -> String = { Fmt.pct(it) },
    all: Boolean = false,
    set: (Clip, Float) -> Clip,
) {
    // Tracks whether the current drag has already opened a batch, so that `beginBatch` is called
    // exactly once per gesture and not on every value change.
    var dragging by remember { mutableStateOf(false) }
    ValueSlider(
        label,
        value,
        { v ->
            if (!dragging) {
                // The batch is opened lazily on the first value change, so even a single tap on
                // the track produces one matching `beginBatch`/`endBatch` pair.
                st.beginBatch()
                dragging = true
            }
            // Each intermediate slider value is written to the clip at once, so the preview
            // follows the finger. The `set` lambda maps the raw slider value onto the clip.
            st.updateSelOrAll(all) { set(it, v) }
        },
        range = range,
        default = default,
        format = format,
        onCommit = {
            st.endBatch()
            dragging = false
        },
    )
}

/**
 * Scrollable tab strip with a transparent background and no divider, shared by the speed,
 * animation and transition panels; selection state stays with the caller.
 */
@Composable
fun LaunchedTabs(tabs: List<String>, index: Int, onSelect: (Int) -> Unit) {
    ScrollableTabRow(
        selectedTabIndex = index,
        containerColor = Color.Transparent,
        edgePadding = 12.dp,
        divider = {},
    ) {
        tabs.forEachIndexed { i, tab ->
            Tab(selected = i == index, onClick = { onSelect(i) }, text = { Text(tab) })
        }
    }
}

// ─────────────────────────────────────────────────────────────────────────────
// Speed
// ─────────────────────────────────────────────────────────────────────────────

/** Speed labels placed along the slider track at each value's slider position. */
@Composable
internal fun SpeedHint() = BoxWithConstraints {
    val trackWidth = maxWidth
    listOf(0.5f, 1f, 2f, 5f, 10f).forEach { speed ->
        val label = if (speed < 1f) "0.5×" else "${speed.roundToInt()}×"
        Text(
            label,
            modifier = Modifier.padding(start = (trackWidth * speed.toSlider() - 10.dp).coerceAtLeast(0.dp)),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontSize = 11.sp,
            maxLines = 1,
        )
    }
}

@Composable
fun SpeedPanel(st: EditorState) {
    // Remembered outside ClipPanel and not derived from the clip, so opening the panel on a clip
    // that already has a curve still starts on the Constant tab.
    val tab = remember { mutableIntStateOf(0) } // 0 Constant 1 Curves
    // Reset returns the clip to constant 1x speed and clears both the curve and its preset name.
    ClipPanel(st, "Speed", { it.copy(speed = 1f, curve = null, curveName = null) }) { c, all ->
        Column { SpeedPanelContent(st, tab)(c, all) }
    }
}

// Speed curve presets plus an editable graph of the selected curve (log-speed Y axis).
@Composable
internal fun CurveEditor(st: EditorState, c: Clip) {
    // Horizontally scrolling row of preset tiles; a tile counts as selected only while the clip's
    // `curveName` equals the preset name.
    Row(
        Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = 12.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Choosing a preset stores both its points and its name. Any later point edit below nulls
        // the name, which removes the tile highlight.
        Speed.presets.forEach { (name, pts) ->
            val sel = c.curveName == name
            Column(
                Modifier.width(76.dp).clip(RoundedCornerShape(14.dp))
                    .background(
                        if (sel) MaterialTheme.colorScheme.primaryContainer
                        else MaterialTheme.colorScheme.surfaceContainerHighest
                    )
                    .clickable { st.updateSel { it.copy(curve = pts, curveName = name) } }
                    .padding(6.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The tile graph is coloured to contrast with the tile background, which changes
                // when the tile is selected.
                MiniGraph(
                    pts,
                    Modifier.fillMaxWidth().height(34.dp),
                    if (sel) MaterialTheme.colorScheme.onPrimaryContainer else MaterialTheme.colorScheme.primary,
                )
                Text(name, fontSize = 11.sp, maxLines = 1)
            }
        }
    }
    // The editable graph appears only when the clip has a curve, which happens after a preset has
    // been chosen.
    val curve = c.curve
    if (curve != null) {
        val accent = MaterialTheme.colorScheme.primary
        // Index of the point being dragged, or -1 when no drag is active; it is shared by the drag
        // start, move and end handlers.
        var dragIndex by remember { mutableIntStateOf(-1) }
        // Point x is a 0..1 position along the clip and point y is a speed. The y value is drawn
        // through speedToY and flipped because canvas y grows downward.
        Canvas(
            Modifier.fillMaxWidth().height(120.dp).padding(horizontal = 16.dp).clip(RoundedCornerShape(12.dp))
                .background(MaterialTheme.colorScheme.surfaceContainerLow)
                // double-tap: remove the point under the finger, or add a new one
                .pointerInput(curve.size) {
                    // The `pointerInput` key is the point count, so this handler restarts only
                    // when points are added or removed. The update therefore reads points from
                    // `cl.curve` and not from the captured `curve`.
                    detectTapGestures(onDoubleTap = { pos ->
                        val hit = 24.dp.toPx()
                        st.updateSel { cl ->
                            val pts = cl.curve
                            // The clip may have lost its curve since the gesture started; in that
                            // case it is returned unchanged.
                            if (pts == null) {
                                cl
                            } else {
                                // The hit test is a square of ±24 dp on each axis around a point's
                                // drawn position, and the first point in list order wins.
                                val near = pts.indexOfFirst { pt ->
                                    abs(pt.x * size.width - pos.x) < hit &&
                                        abs((1f - speedToY(pt.y)) * size.height - pos.y) < hit
                                }
                                // A tap on a point removes it, but only while more than two points
                                // remain, so a curve never drops below two points. A tap elsewhere
                                // adds a point.
                                val next = if (near >= 0) {
                                    // With exactly two points a hit leaves the list unchanged, and
                                    // the copy below still clears `curveName`.
                                    if (pts.size > 2) pts.filterIndexed { i, _ -> i != near } else pts
                                } else {
                                    // Both tap coordinates are clamped to the canvas before
                                    // conversion. For example, a tap at the vertical middle gives
                                    // y 0.5 and yToSpeed(0.5) = 1x.
                                    val x = (pos.x / size.width).coerceIn(0f, 1f)
                                    val sp = yToSpeed(1f - (pos.y / size.height).coerceIn(0f, 1f))
                                    (pts + CurvePoint(x, sp)).sortedBy { it.x }
                                }
                                // Points stay sorted by x after an add; clearing the name marks
                                // the curve as custom.
                                cl.copy(curve = next, curveName = null)
                            }
                        }
                    })
                }
                // drag the nearest point
                .pointerInput(curve.size) {
                    // Drags select the nearest point by squared distance with no radius limit, so
                    // any drag on a non-empty curve moves some point.
                    detectDragGestures(
                        onDragStart = { pos ->
                            val pts = st.project.value.clip(st.selected.value)?.curve.orEmpty()
                            dragIndex = pts.indices.minByOrNull { i ->
                                val dx = pts[i].x * size.width - pos.x
                                // Uses the same flipped log mapping as the drawing, so the
                                // distance is measured against where the point appears on screen.
                                val dy = (1f - speedToY(pts[i].y)) * size.height - pos.y
                                // Squared distance is enough for comparing candidates, so no
                                // square root is taken.
                                dx * dx + dy * dy
                            } ?: -1
                            if (dragIndex >= 0) st.beginBatch()
                        },
                        onDragEnd = {
                            if (dragIndex >= 0) st.endBatch()
                            dragIndex = -1
                        },
                        onDragCancel = {
                            if (dragIndex >= 0) st.endBatch()
                            dragIndex = -1
                        },
                        onDrag = { change, _ ->
                            val i = dragIndex
                            if (i >= 0) {
                                // Consuming the change keeps enclosing scrollable containers from
                                // also acting on this drag.
                                change.consume()
                                // Both axes are clamped, so a dragged point stays within x 0..1
                                // and within the 0.1x..10x range that yToSpeed can return.
                                val x = (change.position.x / size.width).coerceIn(0f, 1f)
                                val sp = yToSpeed(1f - (change.position.y / size.height).coerceIn(0f, 1f))
                                // Only index `i` is replaced; the other points and the list order
                                // are kept, and the name is cleared as with a double tap.
                                st.updateSel { cl ->
                                    val pts = cl.curve
                                    // This guards against the curve shrinking or disappearing
                                    // between drag start and this update.
                                    if (pts == null || i !in pts.indices) {
                                        cl
                                    } else {
                                        cl.copy(
                                            curve = pts.mapIndexed { j, pt -> if (j == i) CurvePoint(x, sp) else pt },
                                            curveName = null,
                                        )
                                    }
                                }
                            }
                        },
                    )
                }
        ) {
            // reference line at 1x
            val baseY = size.height * (1f - speedToY(1f))
            // speedToY(1) is 0.5, so the faint 1x reference line always sits at mid-height.
            drawLine(Color.White.copy(alpha = 0.3f), Offset(0f, baseY), Offset(size.width, baseY))
            // The curve is drawn by sampling `Speed.speedAt` 101 times (u = 0, 0.01 … 1) rather
            // than joining the control points directly.
            val path = Path()
            for (i in 0..100) {
                val u = i / 100f
                // Speeds outside 0.1x..10x are clamped by speedToY, so they draw along the top or
                // bottom edge.
                val y = size.height * (1f - speedToY(Speed.speedAt(curve, u)))
                if (i == 0) path.moveTo(0f, y) else path.lineTo(size.width * u, y)
            }
            // Control points are drawn as white dots on top of the sampled line.
            drawPath(path, accent, style = Stroke(2.5.dp.toPx()))
            curve.forEach { point ->
                drawCircle(
                    Color.White,
                    6.dp.toPx(),
                    Offset(size.width * point.x, size.height * (1f - speedToY(point.y))),
                )
            }
        }
        // The footer shows the source span and the resulting clip duration, both formatted by
        // `Fmt.secs`, separated by an arrow.
        Text(
            "Drag points \u00b7 double-tap to add or remove \u00b7 " + Fmt.secs(c.srcSpanUs) + " \u2192 " + Fmt.secs(c.durUs),
            Modifier.fillMaxWidth().padding(8.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

/** Mini static curve preview, used inside the preset tiles. */
@Composable
fun MiniGraph(pts: List<CurvePoint>, modifier: Modifier, color: Color) {
    // Same sampling and log mapping as the editor, but with 41 samples and no interaction, for the
    // small preset previews.
    Canvas(modifier) {
        val path = Path()
        for (i in 0..40) {
            val u = i / 40f
            // The value is flipped with 1 - y so that faster speeds draw higher.
            val y = size.height * (1f - speedToY(Speed.speedAt(pts, u)))
            if (i == 0) path.moveTo(0f, y) else path.lineTo(size.width * u, y)
        }
        drawPath(path, color, style = Stroke(2.dp.toPx()))
    }
}

/** Maps a speed in 0.1x..10x to 0..1 on a log scale. */
internal fun speedToY(speed: Float): Float =
    ((ln(speed.toDouble()) - ln(0.1)) / (ln(10.0) - ln(0.1))).toFloat().coerceIn(0f, 1f)

/**
 * Inverse of speedToY without clamping: speed = 0.1·100^y. For example, y = 0 gives 0.1x, 0.5
 * gives 1x and 1 gives 10x.
 */
internal fun yToSpeed(y: Float): Float =
    exp((ln(10.0) - ln(0.1)) * y + ln(0.1)).toFloat()

/** Maps a speed in 0.1x..100x to 0..1 on a log scale. */
internal fun Float.toSlider(): Float =
    (ln(toDouble()) / ln(1000.0) + 1.0 / 3).toFloat().coerceIn(0f, 1f)

/**
 * Inverse of toSlider: speed = 1000^(v − 1/3). The slider's end points give 0.1x and 100x, 1x sits
 * at one third, and the midpoint 0.5 gives about 3.16x.
 */
internal fun Float.fromSlider(): Float =
    exp(ln(1000.0) * (this - 1f / 3f)).toFloat()

// ─────────────────────────────────────────────────────────────────────────────
// Animation (in / out / scale presets)
// ─────────────────────────────────────────────────────────────────────────────

@Composable
fun AnimationPanel(st: EditorState) {
    // Selects which of the three clip fields the grid edits: `animIn`, `animOut` or `animScale`.
    var tab by remember { mutableIntStateOf(0) } // 0 in 1 out 2 scale
    // Reset clears all three animation slots, not just the one on the visible tab.
    ClipPanel(st, "Animation", { it.copy(animIn = null, animOut = null, animCombo = null) }) { c, _ ->
        Column {
            LaunchedTabs(listOf("Entrance", "Exit", "Scale"), tab) { tab = it }
            Spacer(Modifier.height(8.dp))
            // The preset list and the currently chosen id both follow the active tab, so switching
            // tabs shows another slot's selection.
            val all = Animations.of(when (tab) { 0 -> AnimKind.In; 1 -> AnimKind.Out; else -> AnimKind.Combo })
            val current = when (tab) { 0 -> c.animIn; 1 -> c.animOut; else -> c.animCombo }?.id
            // Writes the id, or null for "None", into the field belonging to the tab that is
            // active when the tile is tapped.
            val pick: (String?) -> Unit = { id ->
                st.updateSel { cl ->
                    when (tab) {
                        0 -> cl.copy(animIn = id?.let(::Anim))
                        1 -> cl.copy(animOut = id?.let(::Anim))
                        else -> cl.copy(animCombo = id?.let(::Anim))
                    }
                }
            }
            // The fixed height keeps the three-column grid inside the panel, and the grid scrolls
            // when there are more presets.
            LazyVerticalGrid(
                columns = GridCells.Fixed(3), modifier = Modifier.height(220.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp), verticalArrangement = Arrangement.spacedBy(6.dp),
                contentPadding = PaddingValues(vertical = 4.dp)) {
                // The first cell is always "None", which is selected when the slot is null.
                item { AnimTile("None", null, current == null) { pick(null) } }
                items(all) { a ->
                    AnimTile(a.name, a.id, current == a.id) { pick(a.id) }
                }
            }
            Spacer(Modifier.height(6.dp))
            Text("Tap to preview · duration applies to the selected preset",
                color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 11.sp)
        }
    }
}

@Composable
fun AnimTile(name: String, preset: String?, selected: Boolean, onClick: () -> Unit) {
    val accent = MaterialTheme.colorScheme.primary
    // Every tile runs its own repeating 0→1 timer over 1400 ms, which drives the looping preview.
    val t by rememberInfiniteTransition("a").animateFloat(0f, 1f, infiniteRepeatable(tween(1400)), label = "t")
    Column(
        Modifier.clip(RoundedCornerShape(12.dp)).clickable(onClick = onClick).padding(2.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            Modifier.size(48.dp).clip(RoundedCornerShape(12.dp))
                .background(MaterialTheme.colorScheme.surfaceContainerLow)
                .border(if (selected) 2.dp else 0.dp, if (selected) accent else Color.Transparent, RoundedCornerShape(12.dp)),
            contentAlignment = Alignment.Center,
        ) {
            if (preset == null) {
                Icon(Icons.Default.Close, null, tint = MaterialTheme.colorScheme.onSurfaceVariant)
            } else {
                Canvas(Modifier.size(40.dp)) {
                    // Progress reaches 1 at t ≈ 0.71 (about 1000 ms), then holds the final pose
                    // for the remaining ~400 ms of each loop.
                    val p = (t * 1.4f).coerceAtMost(1f)
                    val inv = 1f - p
                    // ease-out cubic
                    val e = 1f - inv * inv * inv
                    // Neutral defaults: an id not listed below draws a static full-size square.
                    var alpha = 1f
                    var scale = 1f
                    var reveal = 1f
                    var dx = 0f
                    var dy = 0f
                    var rot = 0f
                    // Each preset id drives one or two of the properties above. Ids sharing a
                    // branch have identical previews.
                    when (preset) {
                        "fade", "breathe" -> alpha = p
                        "flicker", "blur" -> alpha = if ((10 * p).toInt() % 2 != 0) 0.3f else p
                        "slide_l" -> dx = size.width * (1 - e)
                        "slide_r" -> dx = size.width * -(1 - e)
                        "shake" -> dx = 2.dp.toPx() * sin(t * 60f)
                        "slide_u" -> dy = size.height * (1 - e)
                        "slide_d", "drop" -> dy = size.height * -(1 - e)
                        "float" -> dy = 4.dp.toPx() * sin(t * 6.283f)
                        "spin", "spin_slow" -> {
                            // Rotation unwinds from 180° to 0 while the square grows from 40% to
                            // 100% of its base size.
                            rot = (1 - e) * 180f
                            scale = e * 0.6f + 0.4f
                        }
                        "rock", "swing" -> rot = sin(t * 6.283f) * 15f
                        "bounce", "zoom_in", "pop" -> scale = e * 0.7f + 0.3f
                        "zoom_out" -> scale = (1 - e) + 1f
                        "jelly", "pulse" -> scale = sin(t * 6.283f) * 0.12f + 1f
                        "type", "wipe" -> reveal = p
                    }
                    // The base square is half the canvas's smaller side; scale multiplies it, so
                    // zoom_out starts at twice that size and settles at 1×.
                    val box = size.minDimension * 0.5f * scale
                    // Translation is applied first, then rotation about the canvas centre, so
                    // sliding squares also rotate around the centre of the canvas.
                    withTransform({
                        translate(dx, dy)
                        rotate(rot)
                    }) {
                        // The clip's right edge moves with `reveal`, so type/wipe uncover the
                        // square from left to right while other presets keep it fully visible.
                        clipRect(right = size.width * reveal) {
                            drawRoundRect(
                                accent.copy(alpha = alpha),
                                Offset(center.x - box / 2, center.y - box / 2),
                                Size(box, box),
                                CornerRadius(4.dp.toPx()),
                            )
                        }
                    }
                }
            }
        }
        Text(name, fontSize = 11.sp, textAlign = TextAlign.Center, maxLines = 1)
    }
}

// ─────────────────────────────────────────────────────────────────────────────
// Blend
// ─────────────────────────────────────────────────────────────────────────────

@Composable
fun BlendPanel(st: EditorState) {
    // Edits only the selected clip; no "apply to all" toggle is offered. Reset restores Normal
    // mode and full opacity.
    ClipPanel(st, "Blend", { it.copy(blend = BlendMode.Normal, opacity = 1f) }) { c, all -> BlendPanelLambda(st)(c, all) }
}

// ─────────────────────────────────────────────────────────────────────────────
// Fade
// ─────────────────────────────────────────────────────────────────────────────

@Composable
fun FadePanel(st: EditorState) {
    // The `true` argument shows the "apply to all" toggle, and its state is passed into the
    // sliders so drags can edit every clip.
    ClipPanel(st, "Fade", { it.copy(fadeInUs = 0L, fadeOutUs = 0L) }, true) { c, all ->
        FadeSliders(st, c, all)
    }
}

/**
 * The limit comes from the clip currently shown. For a 6 s clip each fade may be up to 3.0 s, and
 * a 30 s clip is capped at 10 s.
 */
@Composable
internal fun FadeSliders(st: EditorState, c: Clip, all: Boolean) {
    // each fade can take at most half the clip, capped at 10 s
    val maxSec = min(10_000_000L, c.durUs / 2).toFloat() / 1_000_000L
    // The upper bound is at least 0.1 s, so very short clips still get a non-empty range: a 0.1 s
    // clip would give 0.05 s, raised to 0.1 s.
    EditSlider(st, "Fade in", c.fadeInUs / 1e6f, 0f..maxSec.coerceAtLeast(0.1f), 0f, { "%.1f s".format(it) }, all) { cl, v ->
        cl.copy(fadeInUs = (v * 1e6).toLong())
    }
    // Fade lengths are shown in seconds and stored in microseconds; 1.5 on the slider stores
    // 1_500_000.
    EditSlider(st, "Fade out", c.fadeOutUs / 1e6f, 0f..maxSec.coerceAtLeast(0.1f), 0f, { "%.1f s".format(it) }, all) { cl, v ->
        cl.copy(fadeOutUs = (v * 1e6).toLong())
    }
}

// ─────────────────────────────────────────────────────────────────────────────
// Opacity
// ─────────────────────────────────────────────────────────────────────────────

@Composable
fun OpacityPanel(st: EditorState) {
    // Reset also removes the "opacity" keyframe entry, so the restored constant 1.0 is not
    // overridden by animated values.
    ClipPanel(st, "Opacity", { it.copy(keyframes = it.keyframes - "opacity", opacity = 1f) }, true, opacityPanel(st))
}

// ─────────────────────────────────────────────────────────────────────────────
// Volume
// ─────────────────────────────────────────────────────────────────────────────

@Composable
fun VolumePanel(st: EditorState) {
    // Reset removes the "volume" keyframe entry and also clears both fades, alongside restoring
    // volume to 1.
    ClipPanel(
        st,
        "Volume",
        { it.copy(keyframes = it.keyframes - "volume", volume = 1f, fadeInUs = 0L, fadeOutUs = 0L) },
        true,
    ) { c, all -> ClipPanelsVolumePanel2(st)(c, all) }
}

// ─────────────────────────────────────────────────────────────────────────────
// Mask
// ─────────────────────────────────────────────────────────────────────────────

@Composable
fun MaskPanel(st: EditorState) {
    // Reset replaces the whole mask with a default `Mask()`; tapping a type below changes only
    // `type` and keeps the other mask fields.
    ClipPanel(st, "Mask", { it.copy(mask = Mask()) }, content = maskPanel(st))
}

@Composable
internal fun MaskGlyph(type: MaskType, color: Color) {
    // All glyph coordinates are fractions of `s`, the canvas's smaller side, so the glyphs scale
    // with the tile size.
    Canvas(Modifier.size(28.dp)) {
        val s = size.minDimension
        when (type) {
            // "None" is drawn as an outlined circle, while the other shapes are mostly filled.
            MaskType.None -> drawCircle(color, 0.4f * s, style = Stroke(2f))
            MaskType.Linear -> {
                // Linear fills the top half of the square and outlines the whole square.
                drawRect(color, size = Size(s, s / 2))
                drawRect(color, style = Stroke(2f))
            }
            MaskType.Mirror -> {
                // Mirror fills a middle band from 0.33s to 0.67s inside an outlined square.
                drawRect(color, Offset(0f, 0.33f * s), Size(s, 0.34f * s))
                drawRect(color, style = Stroke(2f))
            }
            MaskType.Circle -> drawCircle(color, s * 0.42f)
            MaskType.Rectangle ->
                drawRoundRect(color, Offset(0.1f * s, 0.2f * s), Size(0.8f * s, s * 0.6f), CornerRadius(4f, 4f))
            MaskType.Heart -> {
                val path = Path()
                // Starts at the bottom tip; each cubic traces one lobe and meets at the top notch
                // at 0.3s. Control points reach slightly outside the square.
                path.moveTo(s / 2, 0.85f * s)
                path.cubicTo(-s * 0.1f, 0.4f * s, s * 0.2f, -s * 0.05f, s / 2, s * 0.3f)
                path.cubicTo(s * 0.8f, -s * 0.05f, s * 1.1f, 0.4f * s, s / 2, 0.85f * s)
                drawPath(path, color)
            }
            MaskType.Star -> {
                // five-pointed star: alternating outer and inner vertices
                val path = Path()
                // The 10 vertices alternate radius 0.48s and 0.2s at 36° steps. The start angle of
                // −90° puts vertex 0 at the top centre, at (s/2, 0.02s).
                for (i in 0 until 10) {
                    val r = if (i % 2 == 0) 0.48f * s else s * 0.2f
                    val a = i * PI / 5 - PI / 2
                    val half = s / 2
                    val x = (cos(a) * r).toFloat() + half
                    val y = half + (sin(a) * r).toFloat()
                    if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
                }
                path.close()
                drawPath(path, color)
            }
            // Path is drawn as the outline of a fixed irregular quadrilateral, in contrast to the
            // filled shapes.
            MaskType.Path -> {
                val path = Path()
                path.moveTo(0.1f * s, 0.7f * s)
                path.lineTo(0.4f * s, 0.1f * s)
                path.lineTo(0.9f * s, s * 0.35f)
                path.lineTo(0.7f * s, 0.9f * s)
                path.close()
                drawPath(path, color, style = Stroke(2.5f))
            }
        }
    }
}

// ─────────────────────────────────────────────────────────────────────────────
// Chroma
// ─────────────────────────────────────────────────────────────────────────────

@Composable
fun ChromaPanel(st: EditorState) {
    // Reset replaces the whole key setting with a default `Chroma()`.
    ClipPanel(st, "Green screen", { it.copy(chroma = Chroma()) }) { c, all -> ChromaPanelLambda(st, c, all) }
}

/**
 * Pill-shaped button with a colour swatch and a label; the selected state changes the background
 * and text colours.
 */
@Composable
internal fun KeyPreset(name: String, color: Color, selected: Boolean, onClick: () -> Unit) {
    Row(
        Modifier.height(44.dp).clip(CircleShape)
            .background(
                if (selected) MaterialTheme.colorScheme.primaryContainer
                else MaterialTheme.colorScheme.surfaceContainerHighest
            )
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The light border keeps the swatch visible against either background colour.
        Box(
            Modifier.size(22.dp).clip(CircleShape).background(color)
                .border(2.dp, Color.White.copy(alpha = 0.8f), CircleShape)
        )
        Spacer(Modifier.width(8.dp))
        Text(
            name,
            color = if (selected) MaterialTheme.colorScheme.onPrimaryContainer else MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.labelLarge,
        )
    }
}

// ─────────────────────────────────────────────────────────────────────────────
// Crop
// ─────────────────────────────────────────────────────────────────────────────

@Composable
fun CropPanel(st: EditorState) {
    // Ratio labels are stored as strings in `crop.ratio`; lockedFull recognises all of them except
    // "free".
    val ratios = listOf("free", "1:1", "16:9", "9:16", "4:5", "4:3", "3:4")
    // Reset clears both flips as well as the crop itself.
    ClipPanel(
        st,
        "Crop",
        { it.copy(transform = it.transform.copy(flipH = false, flipV = false), crop = Crop()) },
    ) { c, all -> CropPanelLambda(ratios, st)(c, all) }
}

/** Largest centred crop of the uncropped clip that matches the crop's locked ratio. */
internal fun lockedFull(crop: Crop, clip: Clip): Crop {
    // "free" and any unrecognised label return the crop with only its ratio changed, keeping the
    // existing bounds.
    val target = when (crop.ratio) {
        "1:1" -> 1f
        "3:4" -> 0.75f
        "4:3" -> 4f / 3f
        "4:5" -> 0.8f
        "16:9" -> 16f / 9f
        "9:16" -> 9f / 16f
        else -> return crop
    }
    // The size is measured with the crop cleared, so the new crop is computed from the full frame
    // and not from the previous crop.
    val (w, h) = LayerMath.orientedSize(clip.copy(crop = Crop()))
    val src = w / h
    // Bounds are fractions of the frame. For 1920×1080 (src ≈ 1.778) and 1:1, k = 0.5625, giving
    // left 0.219 and right 0.781 at full height.
    return if (src > target) {
        val k = target / src
        crop.copy(l = (1 - k) / 2, t = 0f, r = (1 + k) / 2, b = 1f)
    } else {
        // A frame narrower than the target keeps full width and trims top and bottom. For
        // 1080×1920 with 16:9, k ≈ 0.316, giving top ≈ 0.342 and bottom ≈ 0.658.
        val k = src / target
        crop.copy(l = 0f, t = (1 - k) / 2, r = 1f, b = (1 + k) / 2)
    }
}

// ─────────────────────────────────────────────────────────────────────────────
// Transitions
// ─────────────────────────────────────────────────────────────────────────────

@Composable
fun TransitionsPanel(st: EditorState) {
    // The clip comes from `panelArg` rather than the selection, so this panel edits whichever clip
    // it was opened for.
    val project by st.project.collectAsState()
    val arg by st.panelArg.collectAsState()
    val clip = project.clip(arg)
    // The category starts at the first entry each time the panel enters composition, regardless of
    // the clip's current transition.
    val category = remember { mutableStateOf(Transitions.categories.first()) }
    ToolPanel(
        "Transition",
        { st.open(null) },
        onReset = {
            if (clip != null) {
                // Reset and all tile taps go through `st.edit` with `mapClip` on that clip's id,
                // not through `updateSel`.
                st.edit { it.mapClip(clip.id) { x -> x.copy(transition = null) } }
            }
        },
        content = { ClipPanelsTransitionsPanel3(clip, st, category)(this) },
    )
}

/** Animated preview tile of a transition; a negative [id] means no transition. */
@Composable
internal fun TransitionTile(name: String, id: Int, selected: Boolean, onClick: () -> Unit) {
    // The preview always animates between these two fixed colours.
    val fromColor = Color(0xFF2F6FE4)
    val toColor = Color(0xFFFF8A3D)
    // Each tile runs its own repeating 1600 ms timer.
    val t by rememberInfiniteTransition("tr").animateFloat(0f, 1f, infiniteRepeatable(tween(1600)), label = "t")
    Column(
        Modifier.width(64.dp).clip(RoundedCornerShape(12.dp)).clickable(onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            Modifier.size(56.dp).clip(RoundedCornerShape(12.dp))
                .border(
                    if (selected) 3.dp else 0.dp,
                    if (selected) MaterialTheme.colorScheme.primary else Color.Transparent,
                    RoundedCornerShape(12.dp),
                ),
            contentAlignment = Alignment.Center,
        ) {
            // Negative ids show a static close icon instead of an animation.
            if (id < 0) {
                Box(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.surfaceContainerLow))
                Icon(Icons.Default.Close, null)
            } else {
                Canvas(Modifier.fillMaxSize()) {
                    // p stays at 0 until t ≈ 0.167 and reaches 1 at t ≈ 0.833, so each end of the
                    // preview holds for about 267 ms.
                    val p = (t * 1.5f - 0.25f).coerceIn(0f, 1f)
                    // The first colour fills the tile and the second is drawn over it according to
                    // the id.
                    drawRect(fromColor)
                    // Ranges of ids share one preview shape: a rectangle sliding in from the
                    // right, a circle growing from the centre, a bar growing from the left, or a
                    // centred square growing outward. Other ids fade.
                    when (id) {
                        in 10..15 -> drawRect(toColor, Offset((1 - p) * size.width, 0f))
                        in 60..63 -> drawCircle(toColor, p * (size.width * 0.75f))
                        in 70..75 -> drawRect(toColor, size = Size(size.width * p, size.height))
                        in 20..23 -> {
                            // The square's side grows from 0 to the tile width, keeping it
                            // centred.
                            val s = size.width * p
                            drawRect(toColor, Offset(center.x - s / 2, center.y - s / 2), Size(s, s))
                        }
                        // Black opacity rises to 1 at p = 0.5 and falls back to 0; the second
                        // colour fades in only during the second half (alpha (p − 0.5)·2, so 0.5
                        // at p = 0.75).
                        2 -> {
                            // dip through black
                            drawRect(Color.Black.copy(alpha = 1 - abs(p * 2 - 1)))
                            if (p > 0.5f) drawRect(toColor.copy(alpha = (p - 0.5f) * 2))
                        }
                        // Plain cross-fade plus a white overlay whose alpha peaks at 1 when p =
                        // 0.5.
                        3, 5, 50, 51, 52 -> {
                            // cross-fade with a white flash
                            drawRect(toColor.copy(alpha = p))
                            drawRect(Color.White.copy(alpha = 1 - abs(p * 2 - 1)))
                        }
                        else -> drawRect(toColor.copy(alpha = p))
                    }
                }
            }
        }
        // Labels are limited to one line, like the other preset tiles.
        Text(name, fontSize = 11.sp, textAlign = TextAlign.Center, maxLines = 1)
    }
}
