/*
 * Renders a thumbnail frame onto a Canvas of any pixel size w by h. draw works in a fixed order:
 * drawBackground lays down a gradient, a cropped photo or a flat colour, then dim and vignette.
 * LayerArt.drawAll paints the layers, and drawBorder strokes last so nothing covers it. All
 * geometry is derived from w and h, so one document keeps the same proportions at every size.
 */
package com.zenrolia.studio.ui.thumbnail

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrixColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.RectF
import android.graphics.Shader

import com.zenrolia.studio.ui.photo.LayerArt

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

/**
 * Composes a frame: background, then the layers in viewport-fraction space, then the border on
 * top. The same function serves every render size.
 */
object ThumbArt {

    fun draw(
        ctx: Context,
        c: Canvas,
        doc: ThumbDoc,
        w: Float,
        h: Float,
        bg: Bitmap?,
        trusted: Boolean,
        masks: Boolean,
        skipLayerId: String? = null,
    ) {
        drawBackground(c, w, h, doc.bg, bg)
        // Drops every layer whose id matches skipLayerId; with null the document's list is passed
        // unchanged.
        val layers = if (skipLayerId != null) doc.layers.filterNot { it.id == skipLayerId } else doc.layers
        LayerArt.drawAll(ctx, c, layers, w, h, trusted, masks)
        drawBorder(c, doc.border, w, h)
    }

    fun drawBackground(c: Canvas, w: Float, h: Float, bg: BgSpec, image: Bitmap?) {
        if (bg.kind == BgKind.Gradient) {
            // A linear gradient through the centre. The angle is degrees; 0 runs left to right.
            val rad = bg.angle * PI.toFloat() / 180f
            // Half the diagonal, so the endpoints sit on a circle reaching the corners; with y
            // pointing down, an angle of 90 runs top to bottom, and CLAMP holds the end colours
            // beyond them.
            val len = hypot(w, h) / 2f
            val cx = w / 2f; val cy = h / 2f
            val p = Paint().apply {
                shader = LinearGradient(
                    cx - cos(rad) * len, cy - sin(rad) * len,
                    cx + cos(rad) * len, cy + sin(rad) * len,
                    bg.color, bg.color2, Shader.TileMode.CLAMP,
                )
            }
            c.drawRect(0f, 0f, w, h, p)
        } else if (image != null && bg.hasImage) {
            c.drawColor(0xFF000000.toInt())
            // Cover the canvas, then zoom, then let the user drag the crop around inside that.
            val cover = max(w / image.width, h / image.height)
            // Zoom below 1 is raised to 1, so the picture never shrinks inside the frame.
            val s = bg.zoom.coerceAtLeast(1f) * cover
            val dw = image.width * s; val dh = image.height * s
            // How far the picture can travel before its edge comes inside the frame. Derived
            // from the zoom, so a request for more movement is clamped to it.
            val max = (dw - w) / 2f; val may = (dh - h) / 2f
            // bg.dx and bg.dy are fractions of the frame size; in the example above max is 0 and
            // may is 280, so dx ends up 0 and dy 0.5 asks for 360 but gets 280.
            val dx = (bg.dx * w).coerceIn(-max, max); val dy = (bg.dy * h).coerceIn(-may, may)
            val x = (w - dw) / 2f + dx; val y = (h - dh) / 2f + dy
            val p = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
            if (bg.brightness != 0f || bg.contrast != 0f || bg.saturation != 0f || bg.warmth != 0f)
                p.colorFilter = ColorMatrixColorFilter(
                    LayerArt.colourMatrix(bg.brightness, bg.contrast, bg.saturation, bg.warmth)
                )
            // The crop behaves as a window. The background can be considerably larger than the
            // canvas, and without this clip the excess would be drawn outside it.
            c.save()
            c.clipRect(0f, 0f, w, h)
            // Mirrors about the canvas centre after placement, so the drag offset is mirrored too.
            if (bg.flipH) c.scale(-1f, 1f, w / 2f, h / 2f)
            c.drawBitmap(image, null, RectF(x, y, x + dw, y + dh), p)
            c.restore()
        } else {
            c.drawColor(bg.color)
        }
        // Dim, and a vignette. Both cover the whole canvas, so they are part of the background
        // and not of any layer.
        if (bg.dim > 0f)
            // Black whose alpha comes from dim, capped at 75 percent: dim 1 gives alpha 191.
            c.drawColor(((bg.dim * 0.75f) * 255).toInt() shl 24)
        if (bg.vignette > 0f) {
            val r = hypot(w, h) / 2f
            val p = Paint().apply {
                // Transparent out to 45 percent of the half-diagonal, then darkening to black at
                // alpha vignette times 0.9, which is 229 at vignette 1.
                shader = RadialGradient(
                    w / 2f, h / 2f, r,
                    intArrayOf(0, 0, ((bg.vignette * 0.9f) * 255).toInt() shl 24),
                    floatArrayOf(0f, 0.45f, 1f), Shader.TileMode.CLAMP,
                )
            }
            c.drawRect(0f, 0f, w, h, p)
        }
    }

    // The border is drawn over everything else; a negative style means no border.
    fun drawBorder(c: Canvas, b: BorderSpec, w: Float, h: Float) {
        if (b.style < 0) return
        val p = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = b.color; style = Paint.Style.STROKE }
        // Thickness as a fraction of the short edge, so a border reads the same at any render size.
        val t = min(w, h) * 0.03f * b.width
        when (b.style) {
            0 -> {
                p.strokeWidth = t
                // Inset by half the stroke so the outer edge meets the canvas edge.
                c.drawRect(t / 2, t / 2, w - t / 2, h - t / 2, p)
            }
            1 -> {
                p.strokeWidth = t
                c.drawRoundRect(t, t, w - t, h - t, min(w, h) * 0.06f, min(w, h) * 0.06f, p)
            }
            2 -> {
                // Double: two rules.
                p.strokeWidth = t * 0.5f
                c.drawRect(t * 0.5f, t * 0.5f, w - t * 0.5f, h - t * 0.5f, p)
                // Each rule is t/2 wide: the outer spans 0.25t to 0.75t from the edge and the
                // inner 1.35t to 1.85t, leaving a 0.6t gap.
                c.drawRect(t * 1.6f, t * 1.6f, w - t * 1.6f, h - t * 1.6f, p)
            }
            3 -> {
                // Corners only. Four L-shapes, stroked as lines.
                p.strokeWidth = t; p.strokeCap = Paint.Cap.ROUND
                // Arms are 14 percent of the short edge, starting 1.5t in from each corner; round
                // caps soften their ends.
                val len = 0.14f * min(w, h); val i = t * 1.5f
                c.drawLine(i, i, i + len, i, p); c.drawLine(i, i, i, i + len, p)
                c.drawLine(w - i, i, w - i - len, i, p); c.drawLine(w - i, i, w - i, i + len, p)
                c.drawLine(i, h - i, i + len, h - i, p); c.drawLine(i, h - i, i, h - i - len, p)
                c.drawLine(w - i, h - i, w - i - len, h - i, p); c.drawLine(w - i, h - i, w - i, h - i - len, p)
            }
            else -> {
                // Glow: a coloured stroke with a shadow, drawn twice, then a thin white core.
                p.strokeWidth = t * 0.6f
                p.setShadowLayer(t * 1.6f, 0f, 0f, b.color)
                c.drawRect(t, t, w - t, h - t, p); c.drawRect(t, t, w - t, h - t, p)
                // The shadow is cleared first so the white core draws without glow.
                p.clearShadowLayer(); p.strokeWidth = t * 0.35f; p.color = 0xFFFFFFFF.toInt()
                c.drawRect(t, t, w - t, h - t, p)
            }
        }
    }
}
