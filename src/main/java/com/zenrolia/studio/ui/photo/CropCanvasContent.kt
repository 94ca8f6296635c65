/*
 * Lays out and draws an interactive crop view for a bitmap inside a box scope. It measures the
 * box and fits the image, oriented by geo.rot, into it. It then keeps three remembered values
 * across recompositions: a Boolean drag flag, the crop drag gesture built from session and the fit
 * geometry, and a draw callback. The gesture and the callback share the drag flag, which the
 * callback reads to brighten the thirds grid. Each remembered value is rebuilt only when its keyed
 * inputs change.
 */
package com.zenrolia.studio.ui.photo

import android.graphics.Bitmap
import android.graphics.Paint
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Draws [bitmap] through [geo] with the crop box, its thirds grid and handles; drags edit the crop
 * of [session].
 */
@Composable
internal fun BoxWithConstraintsScope.CropCanvasContent(
    bitmap: Bitmap,
    geo: Geo,
    session: PhotoSession,
) {
        // The box width and height are read from the scope constraints as floats; they are the
        // space the image is fitted into.
        val cw = constraints.maxWidth.toFloat()
        val ch = constraints.maxHeight.toFloat()
        val oriented = PhotoRender.oriented(bitmap.width.toFloat(), bitmap.height.toFloat(), geo.rot)
        // The oriented dimensions replace bitmap.width and height everywhere below, so the fit,
        // the offsets and the crop fractions all follow the rotation in geo.rot.
        val origW = oriented.first
        val origH = oriented.second
        // fit the oriented image into the box, centred
        val fit = min(cw / origW, ch / origH)
        // Worked example: a 1000 by 800 box and a 2000 by 1000 oriented image give fit = min(0.5,
        // 0.8) = 0.5, imgL = (1000 - 1000) / 2 = 0 and imgT = (800 - 500) / 2 = 150, so the image
        // is centred vertically with bands above and below.
        val imgL = (cw - origW * fit) / 2f
        val imgT = (ch - origH * fit) / 2f

        // remembered drag flag
        val drag = remember { mutableStateOf(false) }

        // The gesture captures origW, origH, imgL, fit and imgT by value, so it is rebuilt
        // whenever any of them or session changes; otherwise a drag would map pointer positions
        // through an outdated layout.
        val modifier = Modifier.fillMaxSize().pointerInput(session, fit, imgL, imgT, origW, origH) {
            cropDrag(session, origW, origH, imgL, fit, imgT, drag)
        }

        // remembered draw callback
        val onDraw = remember(imgL, imgT, origW, fit, origH, bitmap, geo) {
            // Draws the scaled bitmap clipped to the image rectangle, then dims around the crop
            // box with four bands. The top and bottom bands span the full image width, while the
            // left and right bands cover only the rows between t and b, so no area is dimmed
            // twice. The crop edges are fractions of the image: geo.l = 0 lands on imgL and geo.r
            // = 1 lands on imgR.
            val drawCrop: DrawScope.() -> Unit = {
                val imgR = imgL + origW * fit
                val imgB = imgT + origH * fit
                val cv = drawContext.canvas.nativeCanvas
                cv.save()
                cv.clipRect(imgL, imgT, imgR, imgB)
                cv.translate(imgL, imgT)
                cv.scale(fit, fit)
                cv.drawBitmap(
                    bitmap,
                    PhotoRender.frameMatrix(bitmap.width.toFloat(), bitmap.height.toFloat(), geo),
                    Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG),
                )
                cv.restore()
                // dim the area outside the crop box
                val l = imgL + geo.l * origW * fit
                val t = imgT + geo.t * origH * fit
                val r = imgL + geo.r * origW * fit
                val b = imgT + geo.b * origH * fit
                val dim = Color.Black.copy(alpha = 0.62f)
                drawRect(dim, Offset(imgL, imgT), Size(imgR - imgL, t - imgT))
                drawRect(dim, Offset(imgL, b), Size(imgR - imgL, imgB - b))
                drawRect(dim, Offset(imgL, t), Size(l - imgL, b - t))
                drawRect(dim, Offset(r, t), Size(imgR - r, b - t))

                // rule-of-thirds grid (brighter while the drag flag is set)
                val gridAlpha = if (drag.value) 0.7f else 0.35f
                for (i in 1..2) {
                    // Thirds lines: with l = 0 and r = 300, the vertical lines fall at 100 and
                    // 200.
                    val gx = l + (r - l) * i / 3f
                    drawLine(
                        Color.White.copy(alpha = gridAlpha),
                        Offset(gx, t),
                        Offset(gx, b),
                        1.dp.toPx(),
                    )
                    val gy = t + (b - t) * i / 3f
                    drawLine(
                        Color.White.copy(alpha = gridAlpha),
                        Offset(l, gy),
                        Offset(r, gy),
                        1.dp.toPx(),
                    )
                }

                // crop border, corner brackets and edge handles
                drawRect(
                    Color.White,
                    Offset(l, t),
                    Size(r - l, b - t),
                    style = Stroke(1.5.dp.toPx()),
                )

                val arm = 22.dp.toPx()
                val cornerStroke = 4.dp.toPx()
                for (corner in listOf(
                    Offset(l, t) to Offset(1f, 1f),
                    Offset(r, t) to Offset(-1f, 1f),
                    Offset(r, b) to Offset(-1f, -1f),
                    Offset(l, b) to Offset(1f, -1f),
                )) {
                    // Each corner pairs its position with a direction of plus or minus one per
                    // axis, for example (-1, 1) at the top-right, so both arms extend by arm into
                    // the box.
                    val point = corner.first
                    val dir = corner.second // unit vector pointing into the crop interior
                    // The horizontal arm of the bracket runs from the corner in the direction of
                    // dir's x sign.
                    drawLine(
                        Color.White,
                        point,
                        Offset(point.x + dir.x * arm, point.y),
                        cornerStroke,
                    )
                    // The vertical arm runs in the direction of dir's y sign and completes the L
                    // with the horizontal arm.
                    drawLine(
                        Color.White,
                        point,
                        Offset(point.x, point.y + dir.y * arm),
                        cornerStroke,
                    )
                }
                val midX = (l + r) / 2f
                for (pt in listOf(Offset(midX, t), Offset(midX, b))) {
                    // A short horizontal handle of length arm is centred on midX at the top and
                    // bottom edges.
                    drawLine(
                        Color.White,
                        Offset(pt.x - arm / 2f, pt.y),
                        Offset(pt.x + arm / 2f, pt.y),
                        cornerStroke,
                    )
                }
                val midY = (t + b) / 2f
                for (pt in listOf(Offset(l, midY), Offset(r, midY))) {
                    // A vertical handle of length arm is centred on midY at the left and right
                    // edges.
                    drawLine(
                        Color.White,
                        Offset(pt.x, pt.y - arm / 2f),
                        Offset(pt.x, pt.y + arm / 2f),
                        cornerStroke,
                    )
                }
            }
            // Remembering the lambda keeps a single callback instance until one of its keys changes.
            drawCrop
        }
        // The modifier carrying the pointer handler and the remembered draw callback are passed on
        // together.
        Canvas(modifier, onDraw)
}

/**
 * Crop drag on the image shown at [fit] from ([imgL], [imgT]): a corner or an edge within 28 dp
 * moves that side, and a drag inside the box moves the whole crop. A crop with a fixed ratio keeps
 * its proportions, so its edges move the box instead. Each step is a live edit, committed when the
 * drag ends.
 */
internal suspend fun PointerInputScope.cropDrag(
    session: PhotoSession, origW: Float, origH: Float, imgL: Float, fit: Float, imgT: Float, drag: MutableState<Boolean>,
) {
    val reach = 28.dp.toPx()
    // Which sides follow the finger: left, top, right, bottom; all four for a move.
    var sides = BooleanArray(4)
    detectDragGestures(
        onDragStart = { p ->
            val g = session.doc.geo
            val l = imgL + g.l * origW * fit; val t = imgT + g.t * origH * fit
            val r = imgL + g.r * origW * fit; val b = imgT + g.b * origH * fit
            val inY = p.y > t - reach && p.y < b + reach; val inX = p.x > l - reach && p.x < r + reach
            sides = booleanArrayOf(abs(p.x - l) < reach && inY, abs(p.y - t) < reach && inX, abs(p.x - r) < reach && inY, abs(p.y - b) < reach && inX)
            val corner = (sides[0] || sides[2]) && (sides[1] || sides[3])
            // A fixed ratio lets only corners resize; anywhere else inside moves the crop.
            if (sides.none { it } || (g.ratio != "free" && !corner)) sides = if (p.x in l..r && p.y in t..b) BooleanArray(4) { true } else BooleanArray(4)
            drag.value = sides.any { it }
        },
        onDragEnd = { drag.value = false; session.hist?.commit() },
        onDragCancel = { drag.value = false; session.hist?.commit() },
    ) { change, d ->
        if (!drag.value) return@detectDragGestures
        change.consume()
        val g = session.doc.geo
        val dx = d.x / (origW * fit); val dy = d.y / (origH * fit)
        val minW = 0.05f
        val next = if (sides.all { it }) {
            // Moving keeps the size and stops at the image edges.
            val mx = dx.coerceIn(-g.l, 1f - g.r); val my = dy.coerceIn(-g.t, 1f - g.b)
            g.copy(l = g.l + mx, r = g.r + mx, t = g.t + my, b = g.b + my)
        } else {
            var l = g.l; var t = g.t; var r = g.r; var b = g.b
            if (sides[0]) l = (l + dx).coerceIn(0f, r - minW)
            if (sides[2]) r = (r + dx).coerceIn(l + minW, 1f)
            if (sides[1]) t = (t + dy).coerceIn(0f, b - minW)
            if (sides[3]) b = (b + dy).coerceIn(t + minW, 1f)
            if (g.ratio != "free") {
                // Keep the ratio the box had: the height follows the new width from the fixed corner.
                val a = (g.r - g.l) * origW / max(1e-6f, (g.b - g.t) * origH)
                val h = (r - l) * origW / a / origH
                if (sides[1]) t = b - h else b = t + h
                if (t < 0f || b > 1f) return@detectDragGestures
            }
            g.copy(l = l, t = t, r = r, b = b)
        }
        session.liveDoc(session.doc.copy(geo = next))
    }
}

