/*
 * Edits an alpha mask over a source bitmap on a full-screen Compose screen and returns the source
 * with that mask applied. The mask bitmap is created once per source and changed in place. The
 * lasso drag, the tap tools (floodRemove for Area, colourRemove for the other non-lasso tools) and
 * undo/redo all write to it, and each change bumps version, which makes the preview re-run
 * featherMask and applyMask. Undo and redo hold alpha-only copies of the mask, and every edit
 * pushes one undo entry and clears redo. The busy flag is set while a tap tool runs off the main
 * thread. Until it clears, it blocks further taps, lasso commits, undo, redo, save and done.
 */
package com.zenrolia.studio.ui.photo

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.automirrored.rounded.Undo
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Slider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.zenrolia.studio.engine.Art
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

/** Full-screen cutout editor; [onDone] receives the masked source. */
@Composable
fun CutoutEditor(
    src: Bitmap,
    initialMask: Bitmap?,
    onCancel: () -> Unit,
    onDone: (Bitmap) -> Unit,
    onSave: ((Bitmap) -> Unit)? = null,
    title: String = "Cut out",
) {
    val scope = rememberCoroutineScope()
    // Working mask: its alpha decides which source pixels stay visible.
    val mask = remember(src) {
        // Without an initial mask, the working mask starts opaque black, so every source pixel is
        // visible. An initial mask of any size is scaled with filtering onto the full source
        // rectangle.
        Bitmap.createBitmap(src.width, src.height, Bitmap.Config.ARGB_8888).also { m ->
            if (initialMask != null) {
                Canvas(m).drawBitmap(
                    initialMask, null, RectF(0f, 0f, src.width.toFloat(), src.height.toFloat()),
                    Paint(Paint.FILTER_BITMAP_FLAG)
                )
            } else {
                m.eraseColor(android.graphics.Color.BLACK)
            }
        }
    }
    // Bumped after every in-place mask change. The mask object never changes identity, so this
    // counter is what invalidates the preview below.
    var version by remember { mutableIntStateOf(0) }
    var tool by remember { mutableStateOf(CTool.Lasso) }
    var lassoMode by remember { mutableStateOf(LassoMode.Keep) }
    var shape by remember { mutableStateOf(CShape.Circle) }
    var view by remember { mutableStateOf(CView.Checker) }
    val brush by remember { mutableFloatStateOf(36f) }
    var tolerance by remember { mutableFloatStateOf(0.18f) }
    var feather by remember { mutableFloatStateOf(0.15f) }
    var zoom by remember { mutableFloatStateOf(1f) }
    var offset by remember { mutableStateOf(Offset.Zero) }
    // Undo and redo are state lists, so the undo icon tint recomposes when they empty or fill.
    // Their last element is the most recent snapshot.
    val undo = remember { mutableStateListOf<Bitmap>() }
    val redo = remember { mutableStateListOf<Bitmap>() }
    // touch and drag only feed the overlay drawing and the lasso commit. drag holds the drag start
    // and the current pointer position.
    var touch by remember { mutableStateOf<Offset?>(null) }
    var drag by remember { mutableStateOf<Pair<Offset, Offset>?>(null) }
    var busy by remember { mutableStateOf(false) }

    // Keeps at most 12 alpha-only snapshots of the mask.
    fun pushUndo() {
        // Only alpha matters for the mask, hence ALPHA_8. The oldest snapshot sits at index 0 and
        // is dropped first.
        undo.add(mask.copy(Bitmap.Config.ALPHA_8, false))
        while (undo.size > 12) undo.removeAt(0)
    }

    fun restore(snapshot: Bitmap) {
        // Clearing to zero first matters. Drawing an ALPHA_8 bitmap with this paint paints black
        // at the snapshot's alpha, and default blending would otherwise mix it with the old mask
        // instead of replacing it.
        mask.eraseColor(0)
        Canvas(mask).drawBitmap(snapshot, 0f, 0f, Paint().apply { color = android.graphics.Color.BLACK })
        version++
    }

    // System back behaves like the back arrow and discards the edit.
    BackHandler { onCancel() }
    Surface(Modifier.fillMaxSize(), color = Color(0xFF0E1013)) {
        Column(Modifier.fillMaxSize()) {
            Row(
                Modifier.fillMaxWidth().statusBarsPadding().padding(horizontal = 8.dp, vertical = 4.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                IconButton(onClick = onCancel) { Icon(Icons.AutoMirrored.Rounded.ArrowBack, null) }
                IconButton(onClick = {
                    if (undo.isNotEmpty() && !busy) {
                        // The current mask goes onto redo before the newest undo snapshot replaces
                        // it, so Redo can return to it.
                        redo.add(mask.copy(Bitmap.Config.ALPHA_8, false))
                        restore(undo.removeAt(undo.lastIndex))
                    }
                }) {
                    Icon(Icons.AutoMirrored.Rounded.Undo, "Undo", tint = if (undo.isNotEmpty()) Color.White else Color.White.copy(alpha = 0.35f))
                }
                TextButton(onClick = {
                    if (redo.isNotEmpty() && !busy) {
                        // Mirror of undo: the current mask is saved to undo, leaving the remaining
                        // redo entries intact, before the newest redo snapshot is restored.
                        pushUndo()
                        restore(redo.removeAt(redo.lastIndex))
                    }
                }) { Text("Redo") }
                Text(title, color = Color.White)
                if (onSave != null) {
                    // Save uses the same feathered cutout as Done and trims transparent borders.
                    // It calls onSave only when some pixel is visible, since cropVisible returns
                    // null otherwise.
                    TextButton(onClick = {
                        if (!busy) cropVisible(applyMask(src, featherMask(mask, feather)))?.let(onSave)
                    }) { Text("Save") }
                }
                // Done passes the full-size feathered cutout without trimming.
                IconButton(onClick = { if (!busy) onDone(applyMask(src, featherMask(mask, feather))) }) {
                    Icon(Icons.Rounded.Check, null)
                }
            }

            // Rebuilt whenever the mask changes (via version) or feather moves. Each rebuild
            // allocates a feathered mask and a full-size ARGB cutout.
            val preview = remember(version, feather) { applyMask(src, featherMask(mask, feather)).asImageBitmap() }
            Box(
                Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .clipToBounds()
                    .pointerInput(tool) {
                        // Keyed on tool, so the detector restarts when the tool changes. Taps are
                        // ignored in Lasso mode and while a previous tap job runs.
                        detectTapGestures { p ->
                            if (tool == CTool.Lasso || busy) return@detectTapGestures
                            // Maps the tap from box pixels to source pixels with the same
                            // fit-and-centre transform as drawBehind. Example: a 1080×1500 box, a
                            // 2000×1000 source and zoom 1 give scale = min(0.54, 1.5) = 0.54, left
                            // = 0 and top = (1500 − 540)/2 = 480, so a tap at (540, 750) lands on
                            // source pixel (1000, 500).
                            val scale = min(size.width / src.width.toFloat(), size.height / src.height.toFloat()) * zoom
                            val left = (size.width - src.width * scale) / 2f + offset.x
                            val top = (size.height - src.height * scale) / 2f + offset.y
                            val x = ((p.x - left) / scale).toInt()
                            val y = ((p.y - top) / scale).toInt()
                            // Taps outside the image do nothing and record no undo. This check
                            // also keeps floodRemove's seed and getPixel within bounds.
                            if (x !in 0 until src.width || y !in 0 until src.height) return@detectTapGestures
                            // Tool and tolerance are copied now, so slider or tool changes during
                            // the background job don't alter it.
                            val t = tool
                            val tol = tolerance
                            // The snapshot is taken before the job starts, so undo returns to the
                            // mask as it was at the tap.
                            pushUndo(); redo.clear()
                            busy = true
                            scope.launch {
                                withContext(Dispatchers.Default) {
                                    // Area removes one connected region from the tapped pixel.
                                    // Every other non-lasso tool removes the tapped colour across
                                    // the whole image.
                                    if (t == CTool.Area) floodRemove(src, mask, x, y, tol)
                                    else colourRemove(src, mask, src.getPixel(x, y), tol)
                                }
                                // Runs back on the composition scope after the pixel work, so the
                                // preview refresh and the busy reset follow the mask write.
                                version++
                                busy = false
                            }
                        }
                    }
                    .pointerInput(tool) {
                        // In Lasso mode, drags draw a selection box. In other modes, drags pan and
                        // pinch-zoom the view instead.
                        if (tool == CTool.Lasso) {
                            detectDragGestures(
                                onDragStart = { p -> drag = p to p; touch = p },
                                onDragEnd = {
                                    val d = drag
                                    drag = null; touch = null
                                    if (d != null && !busy) {
                                        // The screen-space box is converted to source coordinates
                                        // with the same transform. The rect is not clamped, so
                                        // parts outside the image touch no pixels.
                                        val scale = min(size.width / src.width.toFloat(), size.height / src.height.toFloat()) * zoom
                                        val left = (size.width - src.width * scale) / 2f + offset.x
                                        val top = (size.height - src.height * scale) / 2f + offset.y
                                        val r = RectF(
                                            (min(d.first.x, d.second.x) - left) / scale,
                                            (min(d.first.y, d.second.y) - top) / scale,
                                            (max(d.first.x, d.second.x) - left) / scale,
                                            (max(d.first.y, d.second.y) - top) / scale
                                        )
                                        pushUndo(); redo.clear()
                                        // The shape is inscribed in the dragged box, so Circle
                                        // becomes an oval when the box isn't square.
                                        val path = shapePath(shape, r)
                                        // Keep clears everything outside the shape, otherwise the shape itself is cleared.
                                        if (lassoMode == LassoMode.Keep) path.fillType = Path.FillType.INVERSE_WINDING
                                        // CLEAR sets covered mask pixels to alpha 0 with
                                        // anti-aliased edges, so the lasso only ever removes;
                                        // visibility comes back only through undo.
                                        Canvas(mask).drawPath(
                                            path,
                                            Paint(Paint.ANTI_ALIAS_FLAG).apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) }
                                        )
                                        version++
                                    }
                                },
                                onDragCancel = { drag = null; touch = null },
                                onDrag = { change, _ ->
                                    drag = drag?.let { it.first to change.position }
                                    touch = change.position
                                }
                            )
                        } else {
                            // Zoom multiplies by each gesture's factor and pan accumulates in
                            // screen pixels, with no limits on either. Both feed every coordinate
                            // mapping above and the drawing below.
                            detectTransformGestures { _, pan, z, _ ->
                                zoom *= z
                                offset += pan
                            }
                        }
                    }
                    .drawBehind {
                        // Checker view paints every other 12 dp cell a lighter grey over the
                        // surface colour, so transparent areas read as a checkerboard. Other views
                        // show the plain surface.
                        if (view == CView.Checker) {
                            val cell = 12.dp.toPx()
                            for (cy in 0..(size.height / cell).toInt()) for (cx in 0..(size.width / cell).toInt()) {
                                if ((cx + cy) % 2 == 0) {
                                    drawRect(Color(0xFF2A2E33), topLeft = Offset(cx * cell, cy * cell), size = Size(cell, cell))
                                }
                            }
                        }
                        // Same transform as the gesture handlers. If it ever differs, taps and
                        // lasso boxes will hit different pixels than the ones shown.
                        val scale = min(size.width / src.width, size.height / src.height) * zoom
                        val left = (size.width - src.width * scale) / 2f + offset.x
                        val top = (size.height - src.height * scale) / 2f + offset.y
                        drawImage(
                            preview,
                            dstOffset = IntOffset(left.toInt(), top.toInt()),
                            dstSize = IntSize((src.width * scale).toInt(), (src.height * scale).toInt())
                        )
                        // The lasso box is drawn in screen space, so it follows the finger
                        // regardless of zoom.
                        drag?.let { (a, b) ->
                            drawRect(
                                Color.White,
                                topLeft = Offset(min(a.x, b.x), min(a.y, b.y)),
                                size = Size(abs(b.x - a.x), abs(b.y - a.y)),
                                style = Stroke(2.dp.toPx())
                            )
                        }
                        // Outline at the touch point with a diameter of brush (36 px), shown only
                        // while a lasso drag is active.
                        touch?.let { drawCircle(Color.White, brush / 2f, it, style = Stroke(1.dp.toPx())) }
                    }
            )

            Row(Modifier.fillMaxWidth().padding(8.dp), horizontalArrangement = Arrangement.SpaceEvenly) {
                // Each button cycles its enum to the next entry by ordinal, wrapping to the first.
                TextButton(onClick = { tool = CTool.entries[(tool.ordinal + 1) % CTool.entries.size] }) { Text(tool.name) }
                TextButton(onClick = { lassoMode = LassoMode.entries[(lassoMode.ordinal + 1) % LassoMode.entries.size] }) { Text(lassoMode.name) }
                TextButton(onClick = { shape = CShape.entries[(shape.ordinal + 1) % CShape.entries.size] }) { Text(shape.name) }
                TextButton(onClick = { view = CView.entries[(view.ordinal + 1) % CView.entries.size] }) { Text(view.name) }
            }
            // Both sliders use the default 0..1 range. Tolerance is read at the next tap, while
            // feather changes the preview at once.
            Slider(value = tolerance, onValueChange = { tolerance = it }, modifier = Modifier.padding(horizontal = 16.dp))
            Slider(value = feather, onValueChange = { feather = it }, modifier = Modifier.padding(horizontal = 16.dp))
        }
    }
}

/** Multiply a soft mask into a copy of the source → transparent cutout. */
fun applyMask(src: Bitmap, mask: Bitmap): Bitmap {
    // The source is drawn first, then DST_IN scales each destination pixel by the mask's alpha at
    // that point. The mask is stretched with filtering to the source size, so a smaller mask still
    // covers the whole image.
    val out = Bitmap.createBitmap(src.width, src.height, Bitmap.Config.ARGB_8888)
    val c = Canvas(out)
    // Mask alpha controls visibility.
    c.drawBitmap(src, 0f, 0f, null)
    c.drawBitmap(
        mask, null, RectF(0f, 0f, src.width.toFloat(), src.height.toFloat()),
        Paint(Paint.FILTER_BITMAP_FLAG).apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN) }
    )
    return out
}

/** Normalised RGB distance (0..1) between two colours. */
private fun colourDist(a: Int, b: Int): Float {
    // Per-channel differences ignore alpha. 441.7 is about sqrt(3 × 255²), the black-to-white
    // distance, so that pair gives about 1.0 and identical colours give 0.
    val dr = (a shr 16 and 0xFF) - (b shr 16 and 0xFF)
    val dg = (a shr 8 and 0xFF) - (b shr 8 and 0xFF)
    val db = (a     and 0xFF) - (b     and 0xFF)
    return sqrt(dr * dr + dg * dg + db * db.toFloat()) / 441.7f
}

/** Remove similar COLOUR everywhere in the image; only the mask is written back. */
fun colourRemove(src: Bitmap, mask: Bitmap, c: Int, tol: Float) {
    val w = src.width; val h = src.height
    val px = IntArray(w * h); src.getPixels(px, 0, w, 0, 0, w, h)
    val m  = IntArray(w * h); mask.getPixels(m, 0, w, 0, 0, w, h)
    // Pixels closer than tol become fully transparent, pixels in a further band of 35% of tol have
    // their alpha scaled down linearly, and farther pixels are untouched. With tol 0.18 the band
    // is 0.063: distance 0.1 gives f = 0, distance 0.2 gives f ≈ 0.32 (an opaque mask pixel drops
    // to alpha 80), and 0.243 or more is left alone. With tol 0 nothing matches.
    val soft = tol * 0.35f
    for (i in px.indices) {
        val d = colourDist(px[i], c)
        if (d < tol + soft) {
            val f = (((d - tol) / soft)).coerceIn(0f, 1f)
            // Only alpha survives in the written pixel and its RGB becomes 0, which applyMask
            // ignores because DST_IN reads only mask alpha.
            m[i] = ((m[i] ushr 24) * f).toInt() shl 24
        }
    }
    mask.setPixels(m, 0, w, 0, 0, w, h)
}

/** Alpha bounding box of a cutout (to trim transparent padding). Null if empty. */
fun cropVisible(b: Bitmap): Bitmap? {
    // A pixel counts as visible only above alpha 8, so a faint feathered fringe is trimmed. l and
    // t start past the far edge and r and bo at −1, so the first visible pixel sets all four; if r
    // is still −1 after the scan, nothing was visible.
    val w = b.width; val h = b.height
    val px = IntArray(w * h); b.getPixels(px, 0, w, 0, 0, w, h)
    var l = w; var r = -1; var t = h; var bo = -1
    for (y in 0 until h) for (x in 0 until w) {
        if ((px[y * w + x] ushr 24) > 8) {
            if (x < l) l = x; if (x > r) r = x
            if (y < t) t = y; if (y > bo) bo = y
        }
    }
    if (r < 0) return null
    // Bounds are inclusive, hence the +1: visible columns 10..19 give a width of 10.
    return Bitmap.createBitmap(b, l, t, r - l + 1, bo - t + 1)
}

/** Feather by downscale→upscale (gives a soft edge). */
fun featherMask(mask: Bitmap, amount: Float): Bitmap {
    // Near-zero feather returns an unchanged ARGB copy, so callers always get a new bitmap.
    if (amount <= 0.01f) return mask.copy(Bitmap.Config.ARGB_8888, false)
    // The shrink factor grows with both amount and the mask's larger side. For amount 0.15 on
    // 1024×768, factor = 1 + 1.5 × 1024/2048 = 1.75, which gives a 585×438 intermediate that is
    // scaled back up with bilinear filtering.
    val factor = (1f + amount * 10f * max(mask.width, mask.height) / 2048f)
    // Each side is at least 1 pixel, so tiny masks or large factors still produce a valid bitmap.
    val sw = max(1, (mask.width / factor).toInt())
    val sh = max(1, (mask.height / factor).toInt())
    val small = Bitmap.createScaledBitmap(mask, sw, sh, true)
    // The intermediate is recycled once the full-size result exists. The input mask is not
    // modified.
    return Bitmap.createScaledBitmap(small, mask.width, mask.height, true)
        .also { small.recycle() }
}

/** Flood-fill remove ONE region on touch (soft edge). */
fun floodRemove(src: Bitmap, mask: Bitmap, sx: Int, sy: Int, tol: Float) {
    // Breadth-first fill over 4-connected neighbours from (sx, sy), which the caller must keep
    // inside the image.
    val w = src.width; val h = src.height
    val px = IntArray(w * h); src.getPixels(px, 0, w, 0, 0, w, h)
    val m  = IntArray(w * h); mask.getPixels(m, 0, w, 0, 0, w, h)
    // Distances are measured against the seed colour, not each neighbour, so the fill cannot drift
    // gradually across a gradient.
    val target = px[sy * w + sx]
    val seen = BooleanArray(w * h)
    // seen marks each index once, so the queue's w × h slots suffice and no pixel is enqueued
    // twice.
    val queue = IntArray(w * h); var tail = 0
    queue[tail++] = sy * w + sx; seen[sy * w + sx] = true
    var head = 0
    while (head < tail) {
        // Every dequeued pixel, including the seed whatever its colour, becomes fully transparent.
        val idx = queue[head++]; m[idx] = 0
        val x = idx % w; val y = idx / w
        // Only still-visible pixels are considered, so transparent areas act as walls. Pixels
        // within tol join the fill, while those under 1.4 × tol are softened but not expanded
        // from. With tol 0.2, a distance of 0.24 gives f = 0.04/0.08 = 0.5, halving that pixel's
        // alpha.
        fun visit(n: Int) { if (!seen[n]) { seen[n] = true; if ((m[n] ushr 24) != 0 && colourDist(px[n], target) <= tol) queue[tail++] = n
            else if ((m[n] ushr 24) != 0 && colourDist(px[n], target) < tol * 1.4f) {
                val f = (((colourDist(px[n], target) - tol) / (tol * 0.4f))).coerceIn(0f, 1f)
                m[n] = ((m[n] ushr 24) * f).toInt() shl 24 } } }
        if (x > 0) visit(idx - 1); if (x < w - 1) visit(idx + 1)
        if (y > 0) visit(idx - w); if (y < h - 1) visit(idx + w)
    }
    // The mask is written once at the end. As in colourRemove, changed pixels keep only their
    // alpha.
    mask.setPixels(m, 0, w, 0, 0, w, h)
}


/** Shape path for the keep/eraser brush. */
private fun shapePath(shape: CShape, r: RectF): Path = when (shape) {
    // Every shape is fitted to the dragged rect: the oval fills it, and the rounded rect uses
    // corner radii of 20% of the shorter side.
    CShape.Circle -> Path().apply { addOval(r, Path.Direction.CW) }
    CShape.Rounded -> Path().apply { val c = min(r.width(), r.height()) * 0.2f; addRoundRect(r, c, c, Path.Direction.CW) }
    // Heart and Star are centred in the rect and sized from its shorter side. For Star, half that
    // side, that side divided by 4.5, and 5 are passed to Art.star.
    CShape.Heart -> Art.heart(r.centerX(), r.centerY(), min(r.width(), r.height()))
    CShape.Star -> Art.star(r.centerX(), r.centerY(), min(r.width(), r.height()) / 2, min(r.width(), r.height()) / 4.5f, 5)
}
