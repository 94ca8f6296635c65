/*
 * Turns each touch gesture on the sticker editor into one edit of the mask bitmap, chosen by the
 * current tool, and records an undo snapshot before the edit. Touch positions are converted to
 * bitmap pixels with the fixed offset and scale given at construction. Erase and Restore draw as
 * the finger moves. Trace, Shape and Colour change the mask once: Trace and Shape when the finger
 * lifts, Colour on the first touch. After each change the code increments version.
 */
package com.zenrolia.studio.ui.stickers

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerInputScope
import com.zenrolia.studio.ui.common.Haptics
import kotlin.math.max
import kotlin.math.min

/** Turns finger drags into mask edits (erase/restore/lasso/shape/chroma). */
internal class StickerGestureLoop(
    private val bitmap: android.graphics.Bitmap,
    private val mask: androidx.compose.runtime.MutableState<android.graphics.Bitmap?>,
    private val undo: MutableList<android.graphics.Bitmap>,
    private val tool: androidx.compose.runtime.MutableState<Tool>,
    private val tolerance: androidx.compose.runtime.MutableState<Float>,
    private val brush: androidx.compose.runtime.MutableState<Float>,
    private val shape: androidx.compose.runtime.MutableState<ShapeKind>,
    private val dragRect: androidx.compose.runtime.MutableState<Pair<Offset, Offset>?>,
    private val livePath: MutableList<Offset>,
    private val version: androidx.compose.runtime.MutableIntState,
    private val ox: Float, private val oy: Float, private val scale: Float,
    private val context: Context,
) {
    /**
     * awaitEachGesture repeats drawGesture for every new touch, and it waits for all pointers to
     * lift before starting again.
     */
    suspend fun run(scope: PointerInputScope) = scope.awaitEachGesture { drawGesture() }

    private suspend fun AwaitPointerEventScope.drawGesture() {
        val down = awaitFirstDown().position
        // This local mask hides the state property, so the undo calls name the property through
        // this@StickerGestureLoop. When no mask exists yet, the gesture is ignored.
        val mask = mask.value ?: return
        when (tool.value) {
            Tool.Erase, Tool.Restore -> {
                pushUndo(this@StickerGestureLoop.mask, undo)
                val color = Color.BLACK
                // The stroke width is a fraction of the bitmap's longer side; for example, brush
                // 0.05 on a 1000×800 bitmap gives 50 pixels.
                val radius = brush.value * max(bitmap.width, bitmap.height)
                val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    this.color = color; style = Paint.Style.STROKE
                    strokeWidth = radius; strokeCap = Paint.Cap.ROUND
                    // CLEAR wipes mask pixels under the stroke, while Restore paints opaque black
                    // back.
                    if (tool.value == Tool.Erase) xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
                }
                val canvas = Canvas(mask)
                var last = down.toBitmapOffset(ox, oy, scale, bitmap)
                // With a round cap, this point marks a dot even when the finger never moves.
                canvas.drawPoint(last.x, last.y, paint)
                version.intValue++
                // Stroke follows the finger until it is lifted.
                while (true) {
                    // Only the first pointer is followed, and the stroke ends when it is released.
                    val change = awaitPointerEvent().changes.first()
                    if (!change.pressed) break
                    val p = change.position.toBitmapOffset(ox, oy, scale, bitmap)
                    canvas.drawLine(last.x, last.y, p.x, p.y, paint)
                    version.intValue++; last = p; change.consume()
                }
            }
            Tool.Trace -> {
                // The path keeps raw touch positions and converts them to bitmap pixels only when
                // it is committed.
                livePath.clear(); livePath.add(down)
                while (true) {
                    val change = awaitPointerEvent().changes.first()
                    if (!change.pressed) break
                    livePath.add(change.position); change.consume()
                }
                // A trace of eight points or fewer is dropped with no undo entry. A longer one
                // replaces the whole mask with the closed, filled outline.
                if (livePath.size > 8) {
                    pushUndo(this@StickerGestureLoop.mask, undo)
                    val path = android.graphics.Path()
                    livePath.forEachIndexed { i, s ->
                        val b = s.toBitmapOffset(ox, oy, scale, bitmap)
                        if (i == 0) path.moveTo(b.x, b.y) else path.lineTo(b.x, b.y)
                    }
                    path.close()
                    mask.eraseColor(Color.TRANSPARENT)
                    val canvas = Canvas(mask)
                    canvas.drawPath(path, Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK })
                    version.intValue++
                }
                livePath.clear()
            }
            Tool.Shape -> {
                // dragRect holds touch-space corners during the drag and is cleared on release.
                dragRect.value = Pair(down, down)
                var last = down
                while (true) {
                    val change = awaitPointerEvent().changes.first()
                    if (!change.pressed) break
                    dragRect.value = Pair(down, change.position)
                    change.consume()
                    last = change.position
                }
                dragRect.value = null
                val a = down.toBitmapOffset(ox, oy, scale, bitmap)
                val b = last.toBitmapOffset(ox, oy, scale, bitmap)
                // Both sides must exceed 10 bitmap pixels. For example, corners (100,100) and
                // (105,300) differ by only 5 in x, so nothing is drawn.
                if (kotlin.math.abs(a.x - b.x) > 10 && kotlin.math.abs(a.y - b.y) > 10) {
                    pushUndo(this@StickerGestureLoop.mask, undo)
                    mask.eraseColor(Color.TRANSPARENT)
                    val canvas = Canvas(mask)
                    val path = shapePath(shape.value, android.graphics.RectF(
                        min(a.x, b.x), min(a.y, b.y), max(a.x, b.x), max(a.y, b.y)))
                    canvas.drawPath(path, Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK })
                    version.intValue++
                }
            }
            Tool.Colour -> {
                pushUndo(this@StickerGestureLoop.mask, undo)
                val start = down.toBitmapOffset(ox, oy, scale, bitmap)
                // A tap outside the image is clamped to the nearest edge pixel; for example, x =
                // −3 samples column 0.
                val key = bitmap.getPixel(start.x.toInt().coerceIn(0, bitmap.width - 1),
                    start.y.toInt().coerceIn(0, bitmap.height - 1))
                removeColour(bitmap, mask, key, tolerance.value)
                Haptics.tick(context)
                version.intValue++
            }
        }
    }

}
