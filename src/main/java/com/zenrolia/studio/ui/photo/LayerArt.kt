/*
 * Renders a list of photo layers onto an Android Canvas and answers geometry questions about those
 * same layers. draw moves to the layer's fractional position, rotates it and optionally mirrors
 * it, then hands off to a routine for its kind that draws centred on the origin. Photos go through
 * a cached decoration bitmap and a colour matrix, while stickers and text go through bitmaps sized
 * by a bucket or a clamp. size, hit, toLocal and corners reuse the same size rules, position and
 * rotation, so measured bounds line up with what draw paints. Every size comes from unit, the
 * canvas's shorter side.
 */
package com.zenrolia.studio.ui.photo

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.LruCache

import com.zenrolia.studio.engine.Art
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.sin

/**
 * Draws, measures and hit-tests photo layers. A layer's position is held as fractions of the canvas
 * and its size as a fraction of the canvas's shorter side.
 */
object LayerArt {

    /** Photo height as a fraction of the unit, before the layer's own scale. */
    private const val IMAGE_BASE = 0.50f
    /** Sticker height as a fraction of the unit, before the layer's own scale. */
    private const val STICKER_BASE = 0.25f
    /** Shape height as a fraction of the unit, before the layer's own scale. */
    private const val SHAPE_BASE = 0.30f

    /**
     * Edge decorations (outline / glow / shadow), cached by source key, source size and look values
     * so they are not rebuilt every frame. Bounded by the bytes of the cached bitmaps.
     */
    private val decoCache =
        object : LruCache<String, Pair<Bitmap, Float>>(48 * 1024 * 1024) {
            // Counting bytes makes the limit passed above a byte budget of 48 MiB rather than an
            // entry count.
            override fun sizeOf(key: String, value: Pair<Bitmap, Float>): Int = value.first.byteCount
        }

    /** Anti-aliased, bitmap-filtered paint that every bitmap draw starts from. */
    private val bmpPaint = Paint(Paint.FILTER_BITMAP_FLAG or Paint.ANTI_ALIAS_FLAG)

    /**
     * Builds (or fetches from [decoCache]) the photo's shadow, glow and outline baked into one padded
     * bitmap, worked out on a copy at most 900 px on its long side. Returns that bitmap plus the factor
     * the source was scaled down by, so the caller can scale it back to the target size.
     */
    private fun decoration(
        key: String,
        src: Bitmap,
        look: ImageLook,
    ): Pair<Bitmap, Float> {
    // The key holds every input that changes the result, so changing outline, shadow, glow or
    // either colour, or loading a source of a different size under the same key, builds a new
    // entry instead of reusing a stale one.
    val ck =
            "$key|${src.width}x${src.height}|${look.outline}|${look.outlineColor}|" +
            "${look.shadow}|${look.glow}|${look.glowColor}"
        decoCache.get(ck)?.let { return it }

    // For example, a 1800×1200 source gives ds 0.5 and a 900×600 working copy, while a 600×400
    // source keeps ds 1 and is used as it is, never scaled up.
    val ds = minOf(1f, 900f / maxOf(src.width, src.height))
    val bw = max(2, (src.width * ds).toInt());
    val bh = max(2, (src.height * ds).toInt())
    val small = if (ds < 1f) Bitmap.createScaledBitmap(src, bw, bh, true) else src

    // The mask is alpha-only, so drawing it paints each paint's colour, and one mask serves the
    // shadow, glow and outline alike.
    val alpha = small.extractAlpha()
    // Effect widths follow the working copy's shorter side, so they keep the same proportion to
    // the photo at any resolution: for 900×600 with outline 1, the outline is 72 px.
    val base = minOf(bw, bh).toFloat()
    val outline = look.outline * base * 0.12f
    val glow = look.glow * base * 0.09f
    val shadow = look.shadow * base * 0.05f
    val shadowOff = look.shadow * base * 0.03f

    // The padding covers the outline plus whichever reaches further, the glow or the shadow's blur
    // and offset, plus 3 px. With a 72 px outline and no glow or shadow it is 75, giving a
    // 1050×750 bitmap.
    val pad = (outline + maxOf(glow * 2.2f, shadow * 2.2f + shadowOff) + 3f).toInt()

        val w = bw + pad * 2;
        val h = bh + pad * 2
        val out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
    val c = Canvas(out)
    // The mask's top-left sits at the pad, so its unshifted copy lands centred in the padded
    // bitmap, and drawImage centres the result on the photo.
    val cx = pad.toFloat();
    val cy = pad.toFloat()

    // Shadow: blurred with NORMAL and offset down and to the right.
    if (shadow > 0f) {
            val p = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = 0x99000000.toInt()
            maskFilter = BlurMaskFilter(max(1f, shadow), BlurMaskFilter.Blur.NORMAL)
        }
        c.save()
        // The horizontal shift is 0.4 of the vertical one, so the shadow falls mostly downward.
        // Save and restore keep the shift from moving the glow and outline.
        c.translate(shadowOff * 0.4f, shadowOff)
        decorationStamp(c, alpha, cx, cy, outline, p)
        c.restore()
    }

    // Glow: blurred with NORMAL, reaching a little past the outline, and stamped twice.
    if (glow > 0f) {
            val p = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = look.glowColor
            maskFilter = BlurMaskFilter(max(1f, glow), BlurMaskFilter.Blur.NORMAL)
        }
            // The glow's mask is spread 30% of the glow width past the outline before blurring, so
            // it shows beyond the outline drawn over it. Drawing it twice builds up its opacity
            // where it overlaps.
            val r = outline + glow * 0.30f
        decorationStamp(c, alpha, cx, cy, r, p)
        decorationStamp(c, alpha, cx, cy, r, p)
    }

    // Outline: solid alpha stamp in the outline colour, over the shadow and glow.
    if (outline > 0f) {
            val p = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = look.outlineColor }
        decorationStamp(c, alpha, cx, cy, outline, p)
    }

    // Only the intermediates are recycled. small is recycled only when it is a scaled copy,
    // because otherwise it is the caller's source, and out is kept because it is cached and
    // returned.
    alpha.recycle()
    if (small !== src) small.recycle()

    // ds is returned with the bitmap because its pixels are at working-copy scale, and drawImage
    // divides by ds to undo that.
    val style = Pair(out, ds)
    decoCache.put(ck, style)
    return style
    }

    /**
     * Stamps [alpha] onto [canvas] at [cx], [cy], dilated by [radius]: a ring of 24 offset copies, an
     * inner ring at half the radius once the radius is over 6 px, and one copy at the centre. Below
     * half a pixel it is a single copy.
     */
    private fun decorationStamp(
        canvas: Canvas,
        alpha: Bitmap,
        cx: Float,
        cy: Float,
        radius: Float,
        paint: Paint,
    ) {
    if (radius < 0.5f) {
            canvas.drawBitmap(alpha, cx, cy, paint); return
    }
        val pts = 24

    // Copies spaced 15° apart at the full radius approximate a spread of the mask's shape. Above 6
    // px, a second ring at half the radius fills the gaps between the outer copies and the centre
    // copy. A radius of 10 takes 49 draws and a radius of 4 takes 25.
    for (i in 0 until pts) {
            val a = 2.0 * PI * i / pts
    canvas.drawBitmap(alpha, cx + (cos(a) * radius).toFloat(), cy + (sin(a) * radius).toFloat(), paint)
    if (radius > 6f) {
            val half = radius * 0.5f
            canvas.drawBitmap(alpha, cx + (cos(a) * half).toFloat(), cy + (sin(a) * half).toFloat(), paint)
            }
    }
    canvas.drawBitmap(alpha, cx, cy, paint)
    }

    /** Draws a bitmap centred on the origin at [s] times its own size. Used for photos, stickers and text. */
    private fun drawBitmapCentred(
        canvas: Canvas,
        bitmap: Bitmap,
        s: Float,
        alpha: Int,
        filter: ColorMatrixColorFilter?,
    ) {
        // The destination rect is centred on the origin, so the translate, rotate and flip set up
        // in draw decide where and how the bitmap lands.
        val dw = bitmap.width * s;
        val dh = bitmap.height * s
    // bmpPaint is copied and not changed, so the alpha and filter of one draw never carry over to
    // the next.
    val paint = Paint(bmpPaint).apply {
            this.alpha = alpha; colorFilter =
            filter
        }
        canvas.drawBitmap(bitmap, null, RectF(-dw / 2, -dh / 2, dw / 2, dh / 2), paint)
    }

    /**
     * Draws a photo with its edge decorations beneath it, colour-corrected by its [ImageLook] unless
     * the look is the identity, and clipped to a rounded rect when [ImageLook.corner] is set.
     */
    private fun drawImage(
        canvas: Canvas,
        key: String,
        bitmap: Bitmap,
        layer: Layer,
        s: Float,
        alpha: Int,
    ) {
    val look = layer.look
    val dw = bitmap.width * s
    val dh = bitmap.height * s

    // Edge decorations, scaled back up from the size they were built at and drawn under the photo.
    if (look.decorated) {
            // db is in working-copy pixels. Dividing by ds brings it to source pixels and
            // multiplying by s brings it to canvas pixels, so the padding grows with the photo: a
            // 1050 px wide db at ds 0.5 and s 0.3 draws 630 px wide.
            val (db, ds) = decoration(key, bitmap, look)
    val dw = db.width / ds * s;
        val dh = db.height / ds * s
    val r = RectF(-dw / 2, -dh / 2, dw / 2, dh / 2)
        val p = Paint(bmpPaint).apply { this.alpha = alpha }
        canvas.drawBitmap(db, null, r, p)
    }

    // An identity look gets no filter at all, so the bitmap is drawn with no colour-matrix pass.
    val filter = if (look.colourIdentity) null else ColorMatrixColorFilter(
            colourMatrix(
                look.brightness,
                look.contrast,
                look.saturation,
                look.warmth
            )
        )

    // The decoration is drawn before this clip, so the rounded corners trim only the photo and not
    // its outline, glow or shadow.
    if (look.corner > 0f) {
            canvas.save()
        // corner is a fraction of half the shorter drawn side: at 1 a square photo is clipped to a
        // circle and a wide one to a pill.
        val radius = look.corner * minOf(dw, dh) * 0.5f
    val clip = Path().apply {
            addRoundRect(RectF(-dw / 2, -dh / 2, dw / 2, dh / 2), radius, radius, Path.Direction.CW)
    }
        canvas.clipPath(clip)
        drawBitmapCentred(canvas, bitmap, s, alpha, filter)
        canvas.restore()
    } else {
            drawBitmapCentred(canvas, bitmap, s, alpha, filter)
    }
    }

    /**
     * The empty-slot placeholder: a translucent rounded rect with a dashed border, a plus sign and a
     * caption, sized [w]×[h] and centred on the origin.
     */
    private fun drawSlot(
        canvas: Canvas,
        w: Float,
        h: Float,
    ) {
        // Every measure is a fraction of the shorter side, so the placeholder looks the same at
        // any size. At 810×540 the corner is 43.2 px, the stroke 8.1 px and the dashes 27 px on
        // and 18.9 px off.
        val rect = RectF(-w / 2, -h / 2, w / 2, h / 2)
        val corner = minOf(w, h) * 0.08f

        val fill = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0x33FFFFFF }
        canvas.drawRoundRect(rect, corner, corner, fill)

    val frame =
            Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = 0xCCFFFFFF.toInt()
                style = Paint.Style.STROKE
                strokeWidth = minOf(w, h) * 0.015f
                pathEffect =
                    DashPathEffect(
                        floatArrayOf(minOf(w, h) * 0.05f, minOf(w, h) * 0.035f),
                        0f,
                    )
            }
        canvas.drawRoundRect(rect, corner, corner, frame)

    val cross =
            Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = 0xEEFFFFFF.toInt()
                strokeWidth = minOf(w, h) * 0.030f
                strokeCap = Paint.Cap.ROUND
            }
        val arm = minOf(w, h) * 0.12f
        // The plus sign sits above the centre and the caption baseline below it. At height 540 the
        // plus is centred at −43.2 with arms of 64.8, and the baseline is at 86.4.
        val centreY = -h * 0.08f
        canvas.drawLine(-arm, centreY, arm, centreY, cross)
        canvas.drawLine(0f, centreY - arm, 0f, centreY + arm, cross)

    val label =
            Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = 0xEEFFFFFF.toInt()
                textSize = minOf(w, h) * 0.085f
                textAlign = Paint.Align.CENTER
                isFakeBoldText = true
            }
        canvas.drawText("Tap to add photo", 0f, 0.16f * h, label)
    }

    // ---- content at a resolution ------------------------------------------------------------

    /**
     * The content of a sticker: its bitmap and the scale that draws it at the layer's size.
     *
     * @param deep  whether the bitmap is built at the layer's scaled size rather than its unscaled one.
     */
    private fun stickerContent(
        context: Context,
        layer: Layer,
        unit: Float,
        deep: Boolean,
    ): Pair<Bitmap, Float>? {
    val ref = layer.sticker ?: return null
    // The bitmap is built at a multiple of 32 px between 32 and 2048; the drawn size always
    // follows the layer's scale.
    val px = STICKER_BASE * unit * layer.scale
    // px is the drawn height. The bitmap is requested at px when deep and at the unscaled size
    // otherwise, rounded down to a step of 32. For example, unit 1080 and scale 2 give px 540 and
    // bucket 512 when deep, 256 when not. In both cases s draws the bitmap 540 px tall, whatever
    // height comes back.
    val bucket = (max(32f, if (deep) px else STICKER_BASE * unit) / 32f).toInt().coerceIn(1, 64) * 32
    val bmp = Art.sticker(context, ref, bucket) ?: return null
    // max(1, …) keeps a zero-height bitmap from dividing by zero.
    val s = px / max(1, bmp.height)
    return Pair(bmp, s)
    }

    /**
     * The content of a text layer: its rendered bitmap and the scale that draws it at the layer's size.
     */
    private fun textContent(
        context: Context,
        layer: Layer,
        unit: Float,
        deep: Boolean,
    ): Pair<Bitmap, Float>? {
    val t = layer.text ?: return null
    // The text is rendered at a size between 6 and 600 px.
    val px = t.size * unit * layer.scale
    // For example, unit 1080, size 0.05 and scale 3 give px 162: deep renders at 162 with s 1,
    // otherwise at 54 with s 3. Beyond the clamp the bitmap is stretched, so px 900 renders at 600
    // and draws at s 1.5.
    val width = if (deep) px else t.size * unit
    val bmp = Art.text(context, t, width.coerceIn(6f, 600f))
    val s = px / width.coerceIn(6f, 600f)
    return Pair(bmp, s)
    }

    // ---- public API -------------------------------------------------------------------------

    /**
     * Draws [l] onto [c], a canvas of [w] × [h] px.
     *
     * @param deep  `true` to load full images and build content at the layer's scaled size.
     * @param slot  `true` to show a photo layer without an image as an empty slot.
     */
    fun draw(
        ctx: Context,
        c: Canvas,
        l: Layer,
        w: Float,
        h: Float,
        deep: Boolean,
        slot: Boolean,
    ) {
    val unit = unit(w, h)
        // Opacity is clamped and scaled to 0–255, so 0.5 gives 127. A fully transparent layer
        // returns before save, so it owes no restore.
        val alpha = (255 * l.opacity.coerceIn(0f, 1f)).toInt()
        if (alpha <= 0) return

        // Every path after this save, early returns included, ends in a restore, so the caller's
        // canvas state is left as it was.
        c.save()
        // The flip comes after the rotate, so it mirrors across the layer's own vertical axis and
        // not the canvas's.
        c.translate(l.x * w, l.y * h); c.rotate(l.rotation)
        if (l.flipH) c.scale(-1f, 1f)

        when (l.kind) {
            LayerKind.Image -> {
                val name =
                    l.image ?: run {
                        // No image yet: the placeholder slot, when asked for.
                        if (slot) {
                            // Here w is the slot's height, and slotAspect widens it, matching the
                            // Image rule in size.
                            val w = l.scale * (unit * IMAGE_BASE); drawSlot(
                                c,
                                w * l.slotAspect,
                                w
                            )
                        }
                        c.restore()
                        return
                    }
                // deep picks Images.load and otherwise Images.get. When no bitmap comes back the
                // layer draws nothing, but its save is still restored below.
                val bmp = if (deep) Images.load(ctx, name) else Images.get(ctx, name)
                if (bmp != null) {
                    // s makes the drawn height scale × half the unit at any bitmap resolution:
                    // unit 1080, scale 1 and a 3000 px tall photo give s 0.18 and a layer 540 px
                    // tall.
                    val s = l.scale * (unit * IMAGE_BASE) / max(1, bmp.height); drawImage(
                        c,
                        name,
                        bmp,
                        l,
                        s,
                        alpha
                    )
                }
                // An image that is not available draws nothing.
            }

            LayerKind.Sticker -> {
                // When a sticker or text bitmap is missing, the canvas is restored before
                // returning, which keeps the saves balanced.
                val (bmp, s) = stickerContent(ctx, l, unit, deep) ?: run { c.restore(); return }
                drawBitmapCentred(c, bmp, s, alpha, null)
            }

            LayerKind.Text -> {
                val (bmp, s) = textContent(ctx, l, unit, deep) ?: run { c.restore(); return }
                drawBitmapCentred(c, bmp, s, alpha, null)
            }

            LayerKind.Shape -> {
                val size = SHAPE_BASE * unit * l.scale
                val shape = l.shape ?: ShapeSpec()
                // Stickers and text take opacity through their paint, but Shapes.draw is given
                // none, so the shape goes into an offscreen layer at that alpha. The inner restore
                // composites it before the outer restore runs.
                if (alpha < 255) c.saveLayerAlpha(null, alpha)
                Shapes.draw(c, shape, size * shape.aspect, size)
                if (alpha < 255) c.restore()
            }
        }
        c.restore()
    }

    /**
     * Draws every layer in [layers] in list order, so the first is at the bottom. A hidden layer is
     * skipped.
     */
    fun drawAll(
        ctx: Context,
        c: Canvas,
        layers: List<Layer>,
        w: Float,
        h: Float,
        deep: Boolean,
        slot: Boolean,
    ) {
        for (l in layers) {
            if (!l.hidden) draw(ctx, c, l, w, h, deep, slot)
        }
    }

    // ---- hit testing ------------------------------------------------------------------------

    /**
     * Whether the point ([px], [py]) — canvas pixels — lies on [l], within [slop]. The test is done
     * in the layer's own axes, so a rotated layer is hit across its rotated bounds.
     */
    fun hit(
        ctx: Context,
        l: Layer,
        w: Float,
        h: Float,
        px: Float,
        py: Float,
        slop: Float,
    ): Boolean {
    // Hidden layers are never hit, just as drawAll never draws them.
    if (l.hidden) return false
    val (lw, lh) = size(ctx, l, unit(w, h)) ?: return false
    val (lx, ly) = toLocal(l, w, h, px, py)
        // For example, a 200×100 layer with slop 10 accepts |x| ≤ 110 and |y| ≤ 60. The box is
        // symmetric about the centre, so flipH needs no handling.
        return abs(lx) <= lw / 2 + slop && abs(ly) <= lh / 2 + slop
    }

    /**
     * The unrotated size of [l] in canvas pixels, or null when it has no content to measure.
     */
    fun size(
        ctx: Context,
        l: Layer,
        unit: Float,
    ): Pair<Float, Float>? =
        when (l.kind) {
            // Measuring passes deep = false, so it never asks for full-size content. The scale s
            // already brings either bitmap to the layer's drawn size.
            LayerKind.Text ->
                textContent(
                    ctx,
                    l,
                    unit,
                    deep = false
                )?.let { (b, s) -> Pair(b.width * s, b.height * s) }
            LayerKind.Sticker ->
                stickerContent(
                    ctx,
                    l,
                    unit,
                    deep = false
                )?.let { (b, s) -> Pair(b.width * s, b.height * s) }
            // An empty slot measures at its placeholder size even when draw is not showing slots.
            // A photo whose bitmap is unavailable measures null, so it cannot be hit and has no
            // corners.
            LayerKind.Image -> {
                val base = l.scale * (unit * IMAGE_BASE)
                val name = l.image
                if (name == null) {
                    Pair(base * l.slotAspect, base)
                } else {
                    val bmp = Images.get(ctx, name)
                    if (bmp == null) null else Pair(base * bmp.width / max(1, bmp.height), base)
                }
            }
            LayerKind.Shape -> {
                val base = SHAPE_BASE * unit * l.scale
                Pair(base * (l.shape?.aspect ?: 1f), base)
            }
        }

    // ---- geometry ---------------------------------------------------------------------------

    /** Takes a point in canvas pixels into the layer's own unrotated axes, with origin at its centre. */
    fun toLocal(
        l: Layer,
        w: Float,
        h: Float,
        x: Float,
        y: Float,
    ): Pair<Float, Float> {
        // Rotating by the negative angle undoes the canvas.rotate in draw. For example, at 90° a
        // point 50 px below the centre comes back as (50, 0), on the layer's own x axis.
        val r = -l.rotation * PI.toFloat() / 180f
        val dx = x - l.x * w
        val dy = y - l.y * h
        return Pair(
            dx * cos(r.toDouble()).toFloat() - dy * sin(r.toDouble()).toFloat(),
            dx * sin(r.toDouble()).toFloat() + dy * cos(r.toDouble()).toFloat(),
        )
    }

    /**
     * The four corners of [l] in canvas pixels — the top-left, top-right, bottom-right and
     * bottom-left of its unrotated bounds, taken around its centre and then rotated about that
     * centre by the layer's rotation. Null when the layer has no size.
     */
    fun corners(
        ctx: Context,
        l: Layer,
        w: Float,
        h: Float,
    ): List<Pair<Float, Float>>? {
    val (lw, lh) = size(ctx, l, unit(w, h)) ?: return null
        // The positive angle matches canvas.rotate in draw, so these corners sit on the drawn
        // layer's edges, and toLocal applies the inverse.
        val r = l.rotation * PI.toFloat() / 180f
        val cx = l.x * w;
        val cy = l.y * h

    return listOf(
        Pair(-lw / 2, -lh / 2),
        Pair(lw / 2, -lh / 2),
        Pair(lw / 2, lh / 2),
        Pair(-lw / 2, lh / 2),
    ).map { (lx, ly) ->
            Pair(
                cx + lx * cos(r.toDouble()).toFloat() - ly * sin(r.toDouble()).toFloat(),
                cy + lx * sin(r.toDouble()).toFloat() + ly * cos(r.toDouble()).toFloat(),
            )
    }
    }

    /**
     * The length layer sizes are fractions of: the shorter side of the canvas.
     */
    fun unit(
        w: Float,
        h: Float,
    ): Float = minOf(w, h)

    /**
     * The ColorMatrix a photo layer's look compiles to: saturation first, then contrast about mid
     * grey with brightness as an offset, then warmth as a red gain and a matching blue cut.
     */
    fun colourMatrix(brightness: Float, contrast: Float, saturation: Float, warmth: Float): ColorMatrix {
    val saturationMatrix = ColorMatrix()
        // setSaturation(1 + saturation) leaves colours unchanged at 0 and turns them grey at −1.
        // Positive contrast is scaled more steeply (×1.2) than negative contrast (×0.8).
        saturationMatrix.setSaturation(1f + saturation); val contrastScale =
        1f + contrast * if (contrast > 0f) 1.2f else 0.8f
        // The offset keeps mid grey fixed and adds brightness. At contrast 0.5 the scale is 1.6
        // and the offset is 90·brightness − 76.5, so 127.5 still maps to 127.5 at brightness 0.
        val contrastOffset = 90f * brightness + (1f - contrastScale) * 127.5f
        val contrastMatrix = ColorMatrix(
            floatArrayOf(
                contrastScale,    0f,               0f,               0f, contrastOffset,
                0f,               contrastScale,    0f,               0f, contrastOffset,
                0f,               0f,               contrastScale,    0f, contrastOffset,
                0f,               0f,               0f,               1f, 0f,
            )
        )
        // postConcat applies contrast after saturation, and warmth after both.
        saturationMatrix.postConcat(contrastMatrix)
    if (warmth != 0f) {
            // At warmth 1, t is 0.18: red is multiplied by 1.18 and blue by 0.82, with green
            // untouched. Negative warmth does the reverse.
            val t = 0.18f * warmth; saturationMatrix.postConcat(
            ColorMatrix(
                floatArrayOf(
                    1f + t,
                    0f,
                    0f,
                    0f,
                    0f,
                    0f,
                    1f,
                    0f,
                    0f,
                    0f,
                    0f,
                    0f,
                    1f - t,
                    0f,
                    0f,
                    0f,
                    0f,
                    0f,
                    1f,
                    0f,
                )
            )
        )
    }
        return saturationMatrix
    }
}
