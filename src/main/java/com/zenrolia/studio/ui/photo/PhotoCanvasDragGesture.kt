/*
 * Handles single-pointer gestures on the photo canvas, starting over for each new gesture. In draw
 * mode it builds session.liveStroke from pointer positions mapped to fractions of the canvas size,
 * and on release it appends the finished stroke to the document. In erase mode it removes whole
 * strokes near the finger as it moves, pushes interim documents through liveDoc, and commits
 * history once at the end. Every position goes through normalizePoint, so origin, scale, cw and ch
 * must match the transform the canvas is drawn with.
 */
package com.zenrolia.studio.ui.photo

import android.content.Context
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.dp
import com.zenrolia.studio.ui.common.Buzz
import com.zenrolia.studio.ui.common.Haptics
import kotlin.math.hypot
import kotlin.math.min

/**
 * Suspends for as long as the pointer input block runs. Each gesture runs runStrokeDrag from its
 * first down until the pointers lift.
 */
internal suspend fun dragStrokeGesture(scope: PointerInputScope, session: PhotoSession, scale: Float, context: Context, origin: Offset, cw: Float, ch: Float) {
    scope.awaitEachGesture { runStrokeDrag(session, scale, context, origin, cw, ch) }
}

// One gesture: draws a live stroke with a single finger, or erases strokes under the finger in erase mode.
private suspend fun AwaitPointerEventScope.runStrokeDrag(session: PhotoSession, scale: Float, context: Context, origin: Offset, cw: Float, ch: Float) {
    val startOffset = awaitFirstDown()
    if (!session.eraseStrokes) {
        val kind = session.strokeKind
        // normalizePoint subtracts the origin, divides by scale and then by size. For example,
        // origin (100, 50), scale 2, cw 500, ch 300 and position (600, 350) give (0.5, 0.5).
        val startPx = normalizePoint(origin, scale, cw, ch, startOffset.position)
        // A flat list of x, y pairs in canvas fractions, starting with the down point.
        var lastCanvas = startPx.toMutableList()
        var lastContent = startOffset.position
        session.liveStroke = Stroke(kind, session.strokeColor, session.strokeWidth, lastCanvas.toList())

        while (true) {
            val current = awaitPointerEvent()
            val finger = current.changes.firstOrNull() ?: break
            if (!finger.pressed) break
            val changes = current.changes
            // A second finger cancels the stroke.
            if (changes.count { it.pressed } > 1) {
                // Returning here drops the partial stroke, so nothing is added to the document.
                session.liveStroke = null
                return
            }
            if (!kind.twoPoint) {
                val content = finger.position
                // Freehand strokes add a point only after the finger moves more than 2.5 px on
                // screen from the last sampled point.
                if ((content - lastContent).getDistance() > 2.5f) {
                    lastCanvas.addAll(normalizePoint(origin, scale, cw, ch, finger.position))
                    lastContent = content
                }
            } else {
                val endPx = normalizePoint(origin, scale, cw, ch, finger.position)
                // Two-point kinds hold exactly four values, the start and the current end, and
                // these are replaced on every move.
                lastCanvas = (startPx + endPx).toMutableList()
            }
            session.liveStroke = Stroke(kind, session.strokeColor, session.strokeWidth, lastCanvas.toList())
            finger.consume()
        }

        val finished = session.liveStroke
        session.liveStroke = null
        // A two-point stroke released without any move has only its start pair and is dropped. A
        // freehand stroke is kept even when it is a single point.
        if (finished != null && (finished.points.size >= 4 || !kind.twoPoint)) {
            session.set(session.doc.copy(strokes = session.doc.strokes + finished))
        }
        return
    }
    // Snapshot taken before erasing, so history is committed once per gesture and only if some
    // stroke was removed. If hist is null, no history entry is made.
    val chain = session.doc
    eraseStrokesAt(this, scale, session, context, origin, cw, ch, startOffset.position)
    while (true) {
        val finger = awaitPointerEvent().changes.firstOrNull() ?: break
        if (!finger.pressed) break
        eraseStrokesAt(this, scale, session, context, origin, cw, ch, finger.position)
        finger.consume()
    }
    if (session.doc != chain) session.hist?.commit()
}

private fun eraseStrokesAt(scope: AwaitPointerEventScope, scale: Float, session: PhotoSession, context: Context, origin: Offset, cw: Float, ch: Float, content: Offset) {
    val p = normalizePoint(origin, scale, cw, ch, content)
    // Eraser reach beyond the stroke's own width.
    val radius = with(scope) { 18.dp.toPx() } / scale
    val source = session.doc.strokes
    val kept = ArrayList<Stroke>()
    outer@ for (stroke in source) {
        for (k in 0 until stroke.points.size / 2) {
            val dx = (stroke.points[k * 2] - p[0]) * cw
            val dy = (stroke.points[k * 2 + 1] - p[1]) * ch
            val thickness = stroke.width
            // A stroke is removed if any stored vertex lies within min(cw, ch) * width + radius
            // canvas px. For example, cw 1000, ch 800, width 0.01 and radius 18 give a reach of
            // 26. Only vertices are tested, not the segments between them.
            if (hypot(dx, dy) < min(cw, ch) * thickness + radius) continue@outer
        }
        kept += stroke
    }
    // The live update and the tap haptic happen only when this sample removed at least one stroke.
    if (kept.size != session.doc.strokes.size) {
        session.liveDoc(session.doc.copy(strokes = kept))
        Haptics.tick(context, Buzz.Tap)
    }
}

// Maps a pointer position to coordinates relative to the canvas size.
private fun normalizePoint(origin: Offset, scale: Float, cw: Float, ch: Float, content: Offset): List<Float> =
    listOf((content.x - origin.x) / scale / cw, (content.y - origin.y) / scale / ch)
