/*
 * Draws the snap guides and the selection frame for photo layers, and runs one pointer-input loop
 * that turns touches into layer edits. Canvas units map to screen pixels as origin plus value
 * times scale, and layer positions are stored as fractions of W and H. Each gesture first picks a
 * target layer, then passes drag, pinch or handle movement through apply, which snaps the values
 * and sends them to host.live. When the gesture ends it commits the change or reports a tap,
 * double tap or long press. The guides that apply reports through host.showGuides are the ones
 * drawGuides paints, and they are cleared when every gesture ends.
 */
package com.zenrolia.studio.ui.photo

import android.content.Context
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateRotation
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import com.zenrolia.studio.data.SettingsStore
import com.zenrolia.studio.ui.common.Buzz
import com.zenrolia.studio.ui.common.Haptics
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.round
import kotlin.math.sin

/** Draws the snap guides, given in canvas units, over the scaled canvas at [origin]. */
fun DrawScope.drawGuides(guides: List<Guide>, scale: Float, origin: Offset, W: Float, H: Float) {
    val color = Color(0xFFFF4FA3)
    for (guide in guides) {
        // A vertical guide spans the full scaled height at origin.x plus pos times scale. For
        // example, pos 540 with scale 0.5 and origin.x 20 gives x = 290. A horizontal guide spans
        // the full scaled width in the same way.
        if (guide.vertical) {
            drawLine(
                color,
                Offset(origin.x + guide.pos * scale, origin.y),
                Offset(origin.x + guide.pos * scale, origin.y + H * scale),
                strokeWidth = 1.5.dp.toPx(),
            )
            continue
        }
        drawLine(
            color,
            Offset(origin.x, origin.y + guide.pos * scale),
            Offset(origin.x + W * scale, origin.y + guide.pos * scale),
            strokeWidth = 1.5.dp.toPx(),
        )
    }
}

/**
 * Outlines the selected layer; unlocked layers also get corner dots and the
 * scale/rotate handle on the third corner. Locked layers get a dashed outline.
 */
fun DrawScope.drawSelection(
    ctx: Context,
    l: Layer,
    W: Float,
    H: Float,
    scale: Float,
    origin: Offset,
    accent: Color,
) {
    // When there are no corners, nothing is drawn. Otherwise four points are needed, because
    // indices 0 to 3 are read below.
    val corners = LayerArt.corners(ctx, l, W, H) ?: return
    val pts = corners.map { (cx, cy) -> Offset(origin.x + cx * scale, origin.y + cy * scale) }
    val path = Path()
    path.moveTo(pts[0].x, pts[0].y)
    for (p in pts.drop(1)) {
        path.lineTo(p.x, p.y)
    }
    path.close()
    // A wider, translucent black stroke is drawn first, underneath, so the thinner accent outline
    // has a dark edge.
    drawPath(path, Color.Black.copy(alpha = 0.35f), style = Stroke(width = 3.5.dp.toPx()))
    val outline = Stroke(
        width = 2.dp.toPx(),
        pathEffect = if (l.locked) PathEffect.dashPathEffect(floatArrayOf(12f, 9f)) else null,
    )
    drawPath(path, accent, style = outline)
    // Locked layers stop after the outline and get no dots or handle. This matches the gesture
    // loop, which never tests the handle of a locked layer.
    if (l.locked) return
    // Corner 2 is left for the handle, which is the same corner the gesture loop hit-tests.
    for (p in listOf(pts[0], pts[1], pts[3])) {
        drawCircle(Color.White, radius = 5.dp.toPx(), center = p)
        drawCircle(accent, radius = 3.dp.toPx(), center = p)
    }
    val handle = pts[2]
    drawCircle(Color.Black.copy(alpha = 0.35f), radius = 13.dp.toPx(), center = handle)
    drawCircle(Color.White, radius = 12.dp.toPx(), center = handle)
    drawCircle(accent, radius = 12.dp.toPx(), center = handle, style = Stroke(width = 2.dp.toPx()))
    // Circular arrow inside the handle.
    val r = 5.5.dp.toPx()
    // Sweeping 250 degrees from -200 leaves a 110-degree gap, which makes the open circular arrow.
    drawArc(
        accent,
        startAngle = -200f,
        sweepAngle = 250f,
        useCenter = false,
        topLeft = Offset(handle.x - r, handle.y - r),
        size = Size(r * 2, r * 2),
        style = Stroke(width = 2.dp.toPx()),
    )
}

/**
 * One pointer-input loop for a canvas: tap selects, double tap and long press
 * are handed to [host], one finger drags, two fingers pinch and rotate, and
 * the handle on the selected layer scales and rotates it.
 */
fun Modifier.layerGestures(
    ctx: Context,
    host: LayerHost,
    W: Float,
    H: Float,
    scale: Float,
    origin: Offset = Offset.Zero,
    enabled: Boolean = true,
): Modifier = if (!enabled || scale <= 0f) {
    // A disabled canvas or a non-positive scale returns the modifier unchanged, because scale is
    // used as a divisor below.
    this
} else {
    // Keyed on W, H, scale and origin, so a change to any of them restarts the block with fresh
    // values.
    pointerInput(W, H, scale, origin) {
        // Read once each time the block starts and clamped to 250–1000 ms, so a stored 1500
        // becomes 1000.
        val longMs = SettingsStore.value.gestures.longPressMs.coerceIn(250, 1000)
        // The tap memory sits outside awaitEachGesture, so it survives from one gesture to the
        // next and makes double taps detectable.
        var lastTapId: String? = null
        var lastTapAt = 0L
        awaitEachGesture {
            // Screen position to canvas units.
            fun cv(p: Offset) = Offset((p.x - origin.x) / scale, (p.y - origin.y) / scale)

            // requireUnconsumed = false lets a down that was already consumed elsewhere still
            // start a gesture here.
            val down = awaitFirstDown(requireUnconsumed = false)
            val t0 = System.currentTimeMillis()
            val downPos = cv(down.position)
            val layers = host.layers
            // A hidden selected layer counts as no selection.
            val selected = layers.firstOrNull { it.id == host.selectedId && !it.hidden }
            val unit = LayerArt.unit(W, H)
            // Finger went down on the scale/rotate handle of the selection.
            var onHandle = false
            if (selected != null && !selected.locked) {
                val corners = LayerArt.corners(ctx, selected, W, H)
                if (corners != null) {
                    val (hx, hy) = corners[2]
                    // The handle is hit-tested in screen pixels within 30 dp of corner 2, so its
                    // reach does not change with zoom.
                    if (hypot(
                            down.position.x - (origin.x + hx * scale),
                            down.position.y - (origin.y + hy * scale),
                        ) < 30.dp.toPx()
                    ) {
                        onHandle = true
                    }
                }
            }
            // Converts 10 dp of screen tolerance into canvas units. For example, 30 px at scale
            // 0.5 gives 60 units.
            val slop = 10.dp.toPx() / scale
            // Topmost layer first.
            val hits = layers.asReversed().filter {
                LayerArt.hit(ctx, it, W, H, downPos.x, downPos.y, slop)
            }
            var layer: Layer? = selected
            // The handle keeps the selection, and so does a touch on the selected layer even when
            // another layer lies above it. Otherwise the topmost hit is taken, which may be null.
            if (!onHandle && (selected == null || hits.none { it.id == selected.id })) {
                layer = hits.firstOrNull()
            }
            // The down is consumed only when a layer is targeted, so touches on empty canvas stay
            // available to other handlers.
            if (layer != null) down.consume()
            // Working position in canvas units. For example, x = 0.25 with W = 1080 gives 270.
            var x = (layer?.x ?: 0f) * W
            var y = (layer?.y ?: 0f) * H
            var sc = layer?.scale ?: 1f
            var rot = layer?.rotation ?: 0f
            // Layer centre in screen pixels. The handle branch measures finger vectors from it.
            val center = layer?.let {
                Offset(origin.x + it.x * W * scale, origin.y + it.y * H * scale)
            } ?: Offset.Zero
            // Vector from the centre to the first touch. It is the reference length and angle for
            // handle scaling and rotation.
            val grab = down.position - center
            var multi = false
            // These remember whether the previous apply snapped, so a haptic tick fires only on
            // entering a snap.
            var snappedX = false
            var snappedY = false
            var snappedRot = false
            val touchSlop = viewConfiguration.touchSlop
            var longPressed = false
            var moved = false

            // Pushes the pending geometry to the host, snapping position to
            // guides and rotation to multiples of 45 degrees.
            fun apply() {
                // A locked layer returns before any live update, so it can be selected but never
                // moved.
                val l = layer ?: return
                if (l.locked) return
                // Snapping changes only these copies, while x, y, sc and rot keep accumulating raw
                // movement. Moving further than snapDist therefore releases a snap.
                var nx = x
                var ny = y
                val guides = ArrayList<Guide>()
                val size = LayerArt.size(ctx, l.copy(scale = sc), unit)
                if (host.snapping && size != null) {
                    val rad = rot * 3.1415927f / 180f
                    val (sw, sh) = size
                    // Axis-aligned box of the rotated layer. For example, 200×100 at 90° gives bw
                    // 100 and bh 200.
                    val bw = abs(sw * cos(rad)) + abs(sh * sin(rad))
                    val bh = abs(sw * sin(rad)) + abs(sh * cos(rad))
                    val snapDist = 9.dp.toPx() / scale
                    val margin = unit * 0.04f
                    val others = layers.filter { it.id != l.id && !it.hidden }
                    // Candidates: centre position to snap to, and where its guide is drawn.
                    val xs = arrayListOf(
                        W / 2 to W / 2,
                        W / 3 to W / 3,
                        W * 2 / 3 to W * 2 / 3,
                        margin + bw / 2 to margin,
                        W - margin - bw / 2 to W - margin,
                    )
                    for (o in others) xs.add(o.x * W to o.x * W)
                    val ys = arrayListOf(
                        H / 2 to H / 2,
                        H / 3 to H / 3,
                        H * 2 / 3 to H * 2 / 3,
                        margin + bh / 2 to margin,
                        H - margin - bh / 2 to H - margin,
                    )
                    for (o in others) ys.add(o.y * H to o.y * H)
                    // The nearest candidate on each axis is used only when it lies within
                    // snapDist. For example, nx 533 with W 1080 and snapDist 18 snaps to 540.
                    val bestX = xs.minByOrNull { abs(it.first - nx) }
                    val bestY = ys.minByOrNull { abs(it.first - ny) }
                    val hitX = bestX != null && abs(bestX.first - nx) < snapDist
                    val hitY = bestY != null && abs(bestY.first - ny) < snapDist
                    if (hitX) {
                        nx = bestX!!.first
                        guides.add(Guide(true, bestX.second))
                    }
                    if (hitY) {
                        ny = bestY!!.first
                        guides.add(Guide(false, bestY.second))
                    }
                    if (hitX && !snappedX || hitY && !snappedY) {
                        Haptics.tick(ctx, Buzz.Snap)
                    }
                    snappedX = hitX
                    snappedY = hitY
                }
                var r = rot
                // Rotation within 3.5° of a multiple of 45 snaps to it, so 43 becomes 45 while 40
                // stays. The tick fires only in pinch or handle mode.
                val nearest = round(r / 45f) * 45f
                val hitRot = abs(r - nearest) < 3.5f
                if (hitRot) r = nearest
                if (hitRot && !snappedRot && multi || hitRot && !snappedRot && onHandle) {
                    Haptics.tick(ctx, Buzz.Snap)
                }
                snappedRot = hitRot
                host.showGuides(guides)
                // Scale is clamped to 0.03–30, and rotation is normalised into 0–360, so -30
                // becomes 330.
                host.live(
                    l.copy(
                        x = nx / W,
                        y = ny / H,
                        scale = sc.coerceIn(0.03f, 30f),
                        rotation = (r % 360f + 360f) % 360f,
                    ),
                )
            }

            while (true) {
                // The long-press timer runs only while a targeted layer is held still with one
                // finger. max(1, rem) keeps the timeout positive once it is overdue.
                val waitLong = layer != null && !moved && !multi && !onHandle
                val rem = longMs - (System.currentTimeMillis() - t0)
                val ev = if (waitLong) {
                    withTimeoutOrNull(max(1L, rem)) { awaitPointerEvent() }
                } else {
                    awaitPointerEvent()
                }
                // A null event means the timeout expired with no input.
                if (ev == null) {
                    // Still held: long press (the timer stops once the
                    // gesture turns into a drag, pinch or handle move).
                    Haptics.tick(ctx, Buzz.Tap)
                    val lr = layer
                    if (lr != null) {
                        host.select(lr.id)
                        host.longPressLayer(lr, down.position)
                    }
                    longPressed = true
                    break
                }
                val active = ev.changes.filter { it.pressed }
                if (active.isEmpty()) break // released
                // Pinch mode starts on the second finger and never switches back within the
                // gesture.
                if (active.size >= 2 && !multi) {
                    // Second finger: pinch/rotate, falling back to the
                    // selected layer if nothing was grabbed.
                    multi = true
                    // When nothing was grabbed, the pinch acts on the visible selection. When
                    // there is no selection, the layer stays null.
                    if (layer == null) {
                        val sel = host.layers.firstOrNull {
                            it.id == host.selectedId && !it.hidden
                        }
                        if (sel != null) {
                            layer = sel
                            x = sel.x * W
                            y = sel.y * H
                            sc = sel.scale
                            rot = sel.rotation
                        }
                    }
                }
                val lr = layer
                if (lr == null) {
                    // With no layer, movement is only tracked, so the release is not reported as
                    // an empty tap.
                    if (active.any { (it.position - down.position).getDistance() > touchSlop }) {
                        moved = true
                    }
                } else {
                    if (multi) {
                        val pan = ev.calculatePan()
                        val zoom = ev.calculateZoom()
                        val turn = ev.calculateRotation()
                        // The pan is in screen pixels, so dividing by scale gives canvas units.
                        x += pan.x / scale
                        y += pan.y / scale
                        sc *= zoom
                        rot += turn
                        if (!moved) {
                            if (host.selectedId != lr.id) host.select(lr.id)
                            moved = true
                        }
                        apply()
                    } else if (!onHandle) {
                        val p = active.first()
                        if (moved) {
                            val delta = p.position - p.previousPosition
                            x += delta.x / scale
                            y += delta.y / scale
                            apply()
                        } else if ((p.position - down.position).getDistance() > touchSlop) {
                            if (host.selectedId != lr.id) host.select(lr.id)
                            val delta = p.position - down.position
                            x += delta.x / scale
                            y += delta.y / scale
                            apply()
                            moved = true
                        }
                    } else {
                        // Handle: scale by distance and rotate by angle around the centre.
                        val v = active.first().position - center
                        val base = max(1f, grab.getDistance())
                        sc = v.getDistance() * lr.scale / base
                        rot = (atan2(v.y, v.x) - atan2(grab.y, grab.x)) * 180f / 3.1415927f + lr.rotation
                        apply()
                        moved = true
                    }
                    // Every change is consumed while a layer is targeted.
                    ev.changes.forEach { it.consume() }
                }
            }
            // After a long press, events are swallowed until all fingers lift, so the rest of the
            // touch acts on nothing.
            if (longPressed) {
                // Swallow the rest of the gesture until every finger is up.
                do {
                    val rest = awaitPointerEvent()
                    rest.changes.forEach { it.consume() }
                } while (rest.changes.any { it.pressed })
            }
            host.showGuides(emptyList())
            val lr = layer
            // A long press ends with nothing more. A move commits only for an unlocked layer. A
            // still touch on no layer reports an empty tap in canvas units, and anything else is a
            // tap.
            when {
                longPressed -> Unit
                moved -> if (lr != null && !lr.locked) host.commit()
                lr == null -> host.tapEmpty(downPos)
                else -> {
                    val now = System.currentTimeMillis()
                    // A second tap on the same layer within 320 ms is a double tap. Clearing
                    // lastTapId makes a third tap count as a single tap again.
                    if (lastTapId == lr.id && now - lastTapAt < 320) {
                        lastTapId = null
                        host.select(lr.id)
                        host.doubleTapLayer(lr)
                    } else {
                        lastTapId = lr.id
                        lastTapAt = now
                        host.select(lr.id)
                        host.tapLayer(lr)
                    }
                }
            }
        }
    }
}
