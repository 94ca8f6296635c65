/*
 * A Compose mask editor for cutting out a photo: a single finger edits an alpha mask bitmap laid
 * over a source bitmap with brush, lasso, shape or colour-pick tools, and two or more fingers zoom
 * and pan the view. Each gesture maps canvas positions to mask pixels from a fit scale, the zoom
 * and the pan, then draws into the mask in place and bumps a version counter. Before an edit, a
 * copy of the mask goes onto an undo list capped at 12. Brush strokes take that copy at touch-down
 * and put it back if a second finger arrives. Colour picks run selectSimilar on a background
 * dispatcher, and a busy flag allows only one pick at a time.
 */
package com.zenrolia.studio.ui.photo

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.zenrolia.studio.ui.common.Buzz
import com.zenrolia.studio.ui.common.Haptics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/** Marks the pixels of [src] close in colour to the one at ([x], [y]) as kept in [mask]:
 *  only those connected to it for [CTool.Area], all of them for [CTool.Colour]. */
private fun selectSimilar(tool: CTool, src: Bitmap, mask: Bitmap, x: Int, y: Int, tolerance: Float) {
    val w = src.width
    val h = src.height
    val pixels = IntArray(w * h)
    src.getPixels(pixels, 0, w, 0, 0, w, h)
    val out = IntArray(w * h)
    // The mask's current pixels are the starting point, so a selection adds to what is already
    // kept. Pixels are only ever set to black here, never cleared. Both arrays use src's width and
    // height, so mask must be at least that large.
    mask.getPixels(out, 0, w, 0, 0, w, h)
    val seed = pixels[y * w + x]
    // The tolerance is a fraction of the full channel range. For example, 0.5 allows up to 127.5
    // per channel.
    val limit = tolerance * 255f
    // Red, green and blue are each compared on their own, and alpha is ignored. With seed
    // (200,100,50) and limit 127.5, (80,100,50) passes because 120 ≤ 127.5, but (60,100,50) fails
    // because 140 > 127.5.
    fun similar(c: Int) =
        abs(Color.red(c) - Color.red(seed)) <= limit &&
            abs(Color.green(c) - Color.green(seed)) <= limit &&
            abs(Color.blue(c) - Color.blue(seed)) <= limit
    // The Colour tool scans every pixel regardless of connectivity.
    if (tool == CTool.Colour) {
        for (i in pixels.indices) if (similar(pixels[i])) out[i] = Color.BLACK
    } else {
        // Flood fill from the tapped pixel.
        val seen = BooleanArray(w * h)
        // An explicit stack keeps deep fills off the call stack, and the visit order is
        // depth-first.
        val stack = ArrayDeque<Int>()
        stack.addLast(y * w + x)
        // Indices are marked seen when pushed, so each pixel enters the stack at most once and the
        // stack never exceeds w*h entries.
        seen[y * w + x] = true
        while (stack.isNotEmpty()) {
            val i = stack.removeLast()
            // Dissimilar pixels are popped but not expanded, which stops the fill at the colour
            // boundary.
            if (!similar(pixels[i])) continue
            out[i] = Color.BLACK
            val px = i % w
            val py = i / w
            // -1 marks a neighbour beyond an edge. The px checks stop i-1 and i+1 from wrapping
            // onto the adjacent row.
            val next = intArrayOf(
                if (px > 0) i - 1 else -1,
                if (px < w - 1) i + 1 else -1,
                if (py > 0) i - w else -1,
                if (py < h - 1) i + w else -1,
            )
            for (n in next) {
                if (n >= 0 && !seen[n]) {
                    seen[n] = true
                    stack.addLast(n)
                }
            }
        }
    }
    mask.setPixels(out, 0, w, 0, 0, w, h)
}

/** Mask editor. One finger edits the mask with the active tool;
 *  two or more fingers pinch/pan the view. */
@Composable
fun CutoutEditor(
    src: Bitmap,
    mask: Bitmap,
    modifier: Modifier = Modifier,
) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    // Writes into the mask bitmap are not observable state, so this counter is the signal that the
    // mask changed.
    var version by remember { mutableIntStateOf(0) }
    var tool by remember { mutableStateOf(CTool.Erase) }
    var lasso by remember { mutableStateOf(LassoMode.Keep) }
    var shape by remember { mutableStateOf(CShape.entries.first()) }
    var brushDp by remember { mutableFloatStateOf(24f) }
    var tolerance by remember { mutableFloatStateOf(0.5f) }
    // The zoom multiplies the fit scale and is clamped to 1..10 while pinching. The pan is a
    // canvas-pixel offset added to the centred origin.
    var zoom by remember { mutableFloatStateOf(1f) }
    var pan by remember { mutableStateOf(Offset.Zero) }
    // The cursor, drag rectangle and live lasso trace are overlays kept in canvas coordinates for
    // the gesture in progress.
    var cursor by remember { mutableStateOf<Offset?>(null) }
    var dragRect by remember { mutableStateOf<Pair<Offset, Offset>?>(null) }
    var busy by remember { mutableStateOf(false) }
    val live = remember { mutableStateListOf<Offset>() }
    val undo = remember { mutableStateListOf<Bitmap>() }

    fun pushUndo(bmp: Bitmap) {
        undo.add(bmp.copy(Bitmap.Config.ALPHA_8, false))
        while (undo.size > 12) undo.removeAt(0)
    }

    // The mask is cleared first because a default-paint draw composites over the existing pixels,
    // so transparent areas of the snapshot would not remove current marks.
    fun restore(snapshot: Bitmap) {
        mask.eraseColor(Color.TRANSPARENT)
        Canvas(mask).drawBitmap(snapshot, 0f, 0f, null)
        version++
    }

    Box(
        modifier
            .fillMaxSize()
            .pointerInput(src, mask) {
                awaitEachGesture {
                    val down = awaitFirstDown()
                    // Size/scale that fits src into the canvas.
                    val fitSc = min(size.width.toFloat() / src.width, size.height.toFloat() / src.height) * 0.94f
                    // The scale and origin are fixed for the whole gesture. A pinch changes zoom
                    // mid-gesture, but drawing is already disabled by then.
                    val scale = zoom * fitSc
                    // Continuing the example, the scaled width is 940, so origin.x = (1000 − 940)
                    // / 2 = 30 plus pan.x.
                    val origin = Offset(
                        pan.x + (size.width - src.width * scale) / 2f,
                        pan.y + (size.height - src.height * scale) / 2f,
                    )

                    // Canvas point to mask pixel.
                    fun img(p: Offset) = Offset((p.x - origin.x) / scale, (p.y - origin.y) / scale)

                    // The brush width is converted to mask pixels so its on-screen size stays
                    // brushDp at any zoom. For example, 24dp at density 2 is 48px, and divided by
                    // a scale of 0.47 that is about 102 mask pixels.
                    val strokePx = brushDp.dp.toPx() / scale
                    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                        strokeWidth = strokePx
                        strokeCap   = Paint.Cap.ROUND
                        strokeJoin  = Paint.Join.ROUND
                        style       = Paint.Style.STROKE
                        color       = Color.BLACK
                        // Erase clears alpha to zero. Restore paints opaque black, which marks the
                        // pixel as kept.
                        if (tool == CTool.Erase) {
                            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
                        }
                    }
                    val mc = Canvas(mask)
                    var lastImg = img(down.position)
                    // Mask before this stroke, for undo.
                    var strokeUndo: Bitmap? = null
                    when (tool) {
                        CTool.Erase, CTool.Restore -> {
                            // This snapshot is taken before the first dab but goes onto the undo
                            // list only when the finger lifts.
                            strokeUndo = mask.copy(Bitmap.Config.ALPHA_8, false)
                            // A round-capped point makes a plain tap still leave a dot.
                            mc.drawPoint(lastImg.x, lastImg.y, paint)
                            cursor = down.position
                            version++
                        }
                        CTool.Lasso  -> { live.clear(); live.add(down.position) }
                        CTool.Shape  -> dragRect = down.position to down.position
                        else -> {}
                    }
                    // This tracks the last single-finger position and becomes the shape's second
                    // corner at lift.
                    var anchorUp = down.position
                    var wasMulti = false
                    var moved = false
                    while (true) {
                        val ev = awaitPointerEvent()
                        val ptrs = ev.changes.filter { it.pressed }
                        // The loop ends only when no pointer is still pressed.
                        if (ptrs.isEmpty()) break   // finger lifted

                        if (ptrs.size >= 2) {
                            // Multi-touch → pinch/pan; cancel any paint in progress.
                            if (!wasMulti) {
                                val snapshot = strokeUndo
                                if (snapshot != null) restore(snapshot)
                                live.clear(); dragRect = null; cursor = null
                                wasMulti = true
                                strokeUndo = null
                            }
                            val centroid = ev.calculateCentroid(useCurrent = true)
                            val zoomChange = ev.calculateZoom()
                            val panChange = ev.calculatePan()
                            // The pan is solved so the image point under the centroid stays put.
                            // Since origin = def + pan, the pan is centroid − def − imgAtC*newSc,
                            // plus panChange. Example: fitSc 0.5, zoom 1→2, width 1000, source
                            // 2000, pan 0, centroid 250. Then imgAtC = 500, newSc = 1 and defX =
                            // −500, so pan.x = 250 and the new origin is −250, which maps 500 back
                            // to 250.
                            val newZoom = (zoom * zoomChange).coerceIn(1f, 10f)
                            val sc = zoom * fitSc
                            val newSc = fitSc * newZoom
                            val ox0 = (size.width - src.width * sc) / 2f + pan.x
                            val oy0 = (size.height - src.height * sc) / 2f + pan.y
                            // Keep the image point under the centroid in place while zooming.
                            val imgAtC = Offset((centroid.x - ox0) / sc, (centroid.y - oy0) / sc)
                            val defX = (size.width - src.width * newSc) / 2f
                            val defY = (size.height - src.height * newSc) / 2f
                            pan = Offset(
                                panChange.x + centroid.x - defX - imgAtC.x * newSc,
                                panChange.y + centroid.y - defY - imgAtC.y * newSc,
                            )
                            zoom = newZoom
                            ev.changes.forEach { it.consume() }
                        } else if (!wasMulti) {
                            // Single-finger drawing
                            val ptr = ptrs.first()
                            // Once the finger drifts more than 4px from the down point, moved
                            // stays true for the rest of the gesture.
                            if ((ptr.position - down.position).getDistance() > 4f) moved = true
                            when (tool) {
                                CTool.Erase, CTool.Restore -> {
                                    val liveImg = img(ptr.position)
                                    // Drawing a segment from the previous mask point keeps fast
                                    // moves continuous.
                                    mc.drawLine(lastImg.x, lastImg.y, liveImg.x, liveImg.y, paint)
                                    cursor = ptr.position
                                    version++
                                    lastImg = liveImg
                                }
                                CTool.Lasso -> live.add(ptr.position)
                                CTool.Shape -> dragRect = down.position to ptr.position
                                else -> {}
                            }
                            ptr.consume()
                            anchorUp = ptr.position
                        } else {
                            // Was multi-touch; just consume lingering event fragments
                            ev.changes.forEach { it.consume() }
                        }
                    }

                    // ── Finger lifted ──────────────────────────────────────────────
                    cursor = null
                    // Pinch gestures leave the mask untouched when the fingers lift.
                    if (wasMulti) {
                        live.clear(); dragRect = null
                        return@awaitEachGesture
                    }
                    when (tool) {
                        CTool.Erase, CTool.Restore -> {
                            val snapshot = strokeUndo
                            if (snapshot != null) {
                                // The touch-down snapshot is pushed under the same 12-entry cap as
                                // pushUndo.
                                undo.add(snapshot)
                                while (undo.size > 12) undo.removeAt(0)
                            }
                        }
                        CTool.Lasso -> {
                            // A trace of 8 points or fewer leaves the mask unchanged and only
                            // clears the overlay.
                            if (live.size > 8) {
                                pushUndo(mask)
                                val path = Path()
                                live.forEachIndexed { i, p ->
                                    val mi = img(p)
                                    if (i == 0) path.moveTo(mi.x, mi.y) else path.lineTo(mi.x, mi.y)
                                }
                                path.close()
                                val paintP = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK }
                                when (lasso) {
                                    // Keep clears everything and then fills the polygon, so only
                                    // its inside stays. Add unions the polygon with the mask.
                                    // Remove clears the inside of the polygon.
                                    LassoMode.Keep   -> { mask.eraseColor(Color.TRANSPARENT); mc.drawPath(path, paintP) }
                                    LassoMode.Add    -> { mc.drawPath(path, paintP) }
                                    LassoMode.Remove -> { paintP.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR); mc.drawPath(path, paintP) }
                                }
                                Haptics.tick(ctx, Buzz.Snap); version++
                            }
                            live.clear()
                        }
                        CTool.Shape -> {
                            dragRect = null
                            val r0img = img(down.position)
                            val r1img = img(anchorUp)
                            // Both sides must exceed 8 mask pixels. For example, a drag of 100x5
                            // changes nothing.
                            if (abs(r0img.x - r1img.x) > 8f && abs(r0img.y - r1img.y) > 8f) {
                                pushUndo(mask)
                                // A shape replaces the whole mask, so only the shape stays kept.
                                mask.eraseColor(Color.TRANSPARENT)
                                val rectImg = RectF(
                                    min(r0img.x, r1img.x), min(r0img.y, r1img.y),
                                    max(r0img.x, r1img.x), max(r0img.y, r1img.y),
                                )
                                val path = shapePath(shape, rectImg)
                                val paintS = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK }
                                mc.drawPath(path, paintS)
                                version++
                            }
                        }
                        CTool.Area, CTool.Colour -> {
                            // Fires only on a tap (finger never moved more than 4 px from the start).
                            if (!moved) {
                                val imgPt = img(down.position)
                                val cx = imgPt.x.toInt(); val cy = imgPt.y.toInt()
                                // The bounds check keeps selectSimilar's seed index inside the
                                // arrays, and busy blocks overlapping picks.
                                if (cx >= 0 && cx < src.width && cy >= 0 && cy < src.height && !busy) {
                                    pushUndo(mask)
                                    busy = true
                                    // The tool and tolerance are captured now, so changing them
                                    // during the background work does not affect this pick.
                                    val pickTool = tool
                                    val tol = tolerance
                                    scope.launch {
                                        // The pixel scan runs off the main thread into its own
                                        // bitmap, which is then drawn over the mask here.
                                        val picked = withContext(Dispatchers.Default) {
                                            val sel = Bitmap.createBitmap(src.width, src.height, Bitmap.Config.ALPHA_8)
                                            selectSimilar(pickTool, src, sel, cx, cy, tol)
                                            sel
                                        }
                                        Canvas(mask).drawBitmap(picked, 0f, 0f, null)
                                        // Execution has returned to the composition's scope here,
                                        // so the state updates run there.
                                        busy = false
                                        version++
                                        Haptics.tick(ctx, Buzz.Snap)
                                    }
                                }
                            }
                        }
                    }
                }
            }
    )
}
