/*
 * Canvas drawing of the layers that are not media: styled text (TextSpec) and the sticker library
 * (Stickers: shapes, arrows, buttons, callouts, badges, emoji, and "uri:" images picked or made by
 * the user). Every bitmap is drawn on the calling thread, kept in one LRU cache keyed by its inputs
 * (so the same spec gives the same Bitmap instance and texture), and never recycled by callers;
 * clear() empties the cache. heart and star give the shape paths that masks, the sticker maker and
 * the photo shapes reuse.
 */
package com.zenrolia.studio.engine

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.util.LruCache
import com.zenrolia.studio.data.Fonts
import com.zenrolia.studio.data.Stickers
import com.zenrolia.studio.data.TextAlign
import com.zenrolia.studio.data.TextBg
import com.zenrolia.studio.data.TextSpec
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.roundToInt
import kotlin.math.sin

/**
 * The one cache holds both kinds of bitmap; text keys start with "t|" and sticker keys with "s|",
 * so the two can never collide.
 */
object Art {
    // Bounded by bitmap bytes (32 MiB).
    private val cache = object : LruCache<String, Bitmap>(32 shl 20) {
        // Sizing by byteCount makes the 32 shl 20 limit (33,554,432) a byte budget: a 1000×500
        // ARGB_8888 bitmap costs 2,000,000 bytes, so about sixteen of those fit before the least
        // recently used goes.
        override fun sizeOf(key: String, value: Bitmap) = value.byteCount
    }

    /**
     * evictAll only drops the cache's references, so the next call for the same inputs draws again
     * and returns a new Bitmap instance.
     */
    fun clear() = cache.evictAll()

    // ─── Text ─────────────────────────────────────────────────────────────────

    /**
     * [spec] drawn with a font size of [px] pixels; strokes, shadows, glow and the background are
     * measured in the same unit (fractions of [px]). With a highlight colour, the first [lit] words
     * are drawn in it (karaoke captions); -1 leaves every word in the fill colour.
     */
    fun text(ctx: Context, spec: TextSpec, px: Float, lit: Int = -1): Bitmap {
        // The key holds the spec's string form, the raw px and lit, so each karaoke step is its
        // own entry: a five-word caption stepping lit from 0 to 5 caches six bitmaps.
        val key = "t|$spec|$px|$lit"
        cache.get(key)?.let { return it }
        // Sizes below one pixel draw at one pixel, but the key keeps the raw px, so 0.5 and 0.8
        // are cached apart though drawn alike.
        val s = px.coerceAtLeast(1f)
        val fill = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            typeface = Fonts.typeface(ctx, spec.font, spec.weight, spec.italic)
            textSize = s
            letterSpacing = spec.letterSpacing
        }
        // Only newlines break lines; empty text still gives one empty line of width zero.
        val lines = (if (spec.uppercase) spec.text.uppercase() else spec.text).split('\n')
        val fm = fill.fontMetrics
        val lineH = (fm.descent - fm.ascent) * spec.lineSpacing
        val widths = lines.map { fill.measureText(it) }
        // The width never drops below 1, so an empty text still yields a valid bitmap.
        val textW = max(1f, widths.maxOrNull() ?: 0f)
        // Every line but the last takes the spaced line height; the last takes its bare height.
        // With ascent -80, descent 20, lineSpacing 1.2 and three lines: 120 × 2 + 100 = 340.
        val textH = lineH * (lines.size - 1) + (fm.descent - fm.ascent)
        val stroke = spec.strokeWidth * s
        // The shadow's reach is its blur plus the larger offset; with no blur it counts as zero
        // and no shadow paint is made.
        val shadow = if (spec.shadowBlur > 0f) spec.shadowBlur * s + max(abs(spec.shadowX), abs(spec.shadowY)) * s else 0f
        val glow = spec.glowRadius * s
        val bgPad = if (spec.bg != TextBg.None) spec.bgPadding * s else 0f
        // The margin covers the background padding plus the widest of half the stroke, shadow and
        // glow, rounded up, plus 2 px. With s = 100 and strokeWidth 0.14 alone: half of 14 is 7,
        // so pad = 9 and the bitmap is 18 px wider than the text.
        val pad = ceil(bgPad + maxOf(stroke / 2f, shadow, glow)) + 2f
        val bmp = Bitmap.createBitmap(ceil(textW + 2 * pad).toInt(), ceil(textH + 2 * pad).toInt(), Bitmap.Config.ARGB_8888)
        val c = Canvas(bmp)
        if (spec.bg != TextBg.None) {
            // Because pad is at least bgPad + 2, this box always starts at least 2 px inside the
            // bitmap's edge.
            val r = RectF(pad - bgPad, pad - bgPad, pad + textW + bgPad, pad + textH + bgPad)
            // A pill's radius of half its height gives fully round ends; a box uses bgCorner in
            // units of the font size.
            val rad = if (spec.bg == TextBg.Pill) r.height() / 2f else spec.bgCorner * s
            c.drawRoundRect(r, rad, rad, Paint(Paint.ANTI_ALIAS_FLAG).apply { color = spec.bgColor })
        }
        // The fill's alpha is fillOpacity times the colour's own alpha: 0.5 with an opaque colour
        // gives 127.5, rounded to 128.
        val alpha = (spec.fillOpacity.coerceIn(0f, 1f) * Color.alpha(spec.color)).roundToInt()
        // Setting the colour also sets the alpha, so alpha must be applied after it or the opacity
        // would be lost.
        fill.color = spec.color
        fill.alpha = alpha
        // The gradient runs top to bottom over the text block only, from the fill colour to the
        // gradient colour; the paint's alpha still applies.
        spec.gradient?.let { g ->
            fill.shader = LinearGradient(0f, pad, 0f, pad + textH, spec.color, g, Shader.TileMode.CLAMP)
        }
        // Each extra paint copies the fill's typeface, size and spacing, drops the gradient and
        // takes its own colour, whose alpha replaces the fill's, so fillOpacity does not reach
        // glow, shadow, stroke or highlight.
        val glowPaint = if (glow > 0f) Paint(fill).apply {
            shader = null; color = spec.glow; maskFilter = BlurMaskFilter(glow, BlurMaskFilter.Blur.NORMAL)
        } else null
        val shadowPaint = if (shadow > 0f) Paint(fill).apply {
            // The blur radius is kept at least 0.5, since a blur mask filter needs a radius above
            // zero.
            shader = null; color = spec.shadow; maskFilter = BlurMaskFilter(max(0.5f, spec.shadowBlur * s), BlurMaskFilter.Blur.NORMAL)
        } else null
        val strokePaint = if (stroke > 0f) Paint(fill).apply {
            shader = null; color = spec.stroke; style = Paint.Style.STROKE; strokeWidth = stroke
            strokeJoin = Paint.Join.ROUND
        } else null
        // A highlight paint exists only when the spec has a highlight colour and lit is zero or
        // more.
        val hl = spec.highlight?.takeIf { lit >= 0 }?.let { Paint(fill).apply { shader = null; color = it } }
        var words = 0
        // Each line is drawn back to front: shadow, glow, stroke, fill, then the lit words on top.
        lines.forEachIndexed { i, line ->
            val x = pad + when (spec.align) {
                TextAlign.Left -> 0f
                TextAlign.Center -> (textW - widths[i]) / 2f
                TextAlign.Right -> textW - widths[i]
            }
            // Ascent is negative, so pad minus ascent puts the first baseline just below the top
            // margin.
            val y = pad - fm.ascent + i * lineH
            shadowPaint?.let { c.drawText(line, x + spec.shadowX * s, y + spec.shadowY * s, it) }
            glowPaint?.let { c.drawText(line, x, y, it) }
            strokePaint?.let { c.drawText(line, x, y, it) }
            c.drawText(line, x, y, fill)
            if (hl != null) {
                // The lit prefix of this line: whole words up to the running word count.
                val inLine = line.split(' ')
                // Words are counted across lines. With lit = 3 over "one two" and "three four":
                // the first line draws two words and the count becomes 2, then the second gets 3 -
                // 2 = 1 and draws "three".
                val n = (lit - words).coerceIn(0, inLine.size)
                // The lit prefix starts at the same x with a copy of the same paint, so it covers
                // exactly the glyphs of those words.
                if (n > 0) c.drawText(inLine.take(n).joinToString(" "), x, y, hl)
                words += inLine.size
            }
        }
        cache.put(key, bmp)
        return bmp
    }

    // ─── Stickers ─────────────────────────────────────────────────────────────

    /** Width / height of a built-in sticker. */
    fun stickerAspect(key: String): Float = when {
        // The bell button is tested before the btn_ prefix so it stays round, and arrow_down is
        // excluded from the wide arrows because it points down.
        key == "underline" -> 4f
        key == "highlight" -> 3f
        key == "btn_bell" -> 1f
        key.startsWith("btn_") -> 3.2f
        key.startsWith("badge_") -> 2.2f
        key.startsWith("arrow_") && key != "arrow_down" -> 1.6f
        key == "call_speech" || key == "call_think" || key == "call_box" || key == "call_tag" -> 1.4f
        else -> 1f
    }

    /**
     * The sticker [key] drawn [px] pixels high: a library id, or "uri:" followed by an image path or
     * uri (null when that image can't be read).
     */
    fun sticker(ctx: Context, key: String, px: Int): Bitmap? {
        // Heights clamp to 8–2048 before keying, so 3000 and 4000 share the entry for 2048.
        val h = px.coerceIn(8, 2048)
        val ck = "s|$key|$h"
        cache.get(ck)?.let { return it }
        val bmp = if (key.startsWith("uri:")) {
            // The image is decoded at twice the height and scaled to keep its aspect: 600×400 at h
            // = 200 gives 300×200. A failed read returns before caching, so it is tried again next
            // time.
            val src = MediaProbe.bitmap(ctx, key.removePrefix("uri:"), h * 2) ?: return null
            Bitmap.createScaledBitmap(src, max(1, src.width * h / max(1, src.height)), h, true)
        } else {
            // Width follows the aspect table: a 100 px button other than the bell is 320 px wide.
            val w = (h * stickerAspect(key)).roundToInt()
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).also { drawSticker(Canvas(it), key, w.toFloat(), h.toFloat()) }
        }
        cache.put(ck, bmp)
        return bmp
    }

    private fun paint(color: Int, stroke: Float = 0f) = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = color
        if (stroke > 0f) { style = Paint.Style.STROKE; strokeWidth = stroke; strokeCap = Paint.Cap.ROUND; strokeJoin = Paint.Join.ROUND }
    }

    private fun label(c: Canvas, text: String, cx: Float, cy: Float, size: Float, color: Int) {
        val p = paint(color).apply { typeface = Typeface.DEFAULT_BOLD; textSize = size; textAlign = Paint.Align.CENTER }
        // The offset centres glyphs on cy: with ascent -40 and descent 10 the baseline sits 15 px
        // below the centre.
        c.drawText(text, cx, cy - (p.descent() + p.ascent()) / 2f, p)
    }

    private fun drawSticker(c: Canvas, key: String, w: Float, h: Float) {
        // A 6% margin keeps strokes and round caps inside the bitmap; r is the largest circle that
        // fits inside it.
        val m = h * 0.06f
        val cx = w / 2f; val cy = h / 2f; val r = h / 2f - m
        val white = Color.WHITE; val ink = 0xFF15171C.toInt()
        when (key) {
            "circle" -> drawDot(c, cx, cy, r, paint(0xFFFFD23F.toInt()))
            "ring" -> c.drawCircle(cx, cy, r * 0.88f, paint(white, h * 0.1f))
            "square" -> c.drawRect(m, m, w - m, h - m, paint(0xFF3D8BFF.toInt()))
            "rounded" -> drawRoundRect(c, w, h, paint(0xFF20D3B5.toInt()))
            "triangle" -> c.drawPath(Path().apply { moveTo(cx, m); lineTo(w - m, h - m); lineTo(m, h - m); close() }, paint(0xFFFF8A3D.toInt()))
            "star" -> drawStar(c, cx, cy, r, paint(0xFFFFD23F.toInt()))
            "heart" -> drawHeart(c, cx, cy, h - 2 * m, paint(0xFFFF3B5C.toInt()))
            "burst" -> drawBurst(c, cx, cy, r, paint(0xFFFF5A1F.toInt()))
            "underline" -> c.drawPath(Path().apply { moveTo(m * 2, h * 0.6f); quadTo(cx, h * 0.3f, w - m * 2, h * 0.55f) }, paint(0xFFFF3B5C.toInt(), h * 0.22f))
            "highlight" -> c.drawRect(0f, h * 0.2f, w, h * 0.8f, paint(0x99FFE14D.toInt()))
            "cross" -> {
                val p = paint(0xFFFF3B5C.toInt(), h * 0.16f)
                c.drawLine(m * 3, m * 3, w - m * 3, h - m * 3, p); c.drawLine(w - m * 3, m * 3, m * 3, h - m * 3, p)
            }
            "check" -> c.drawPath(Path().apply { moveTo(w * 0.15f, h * 0.55f); lineTo(w * 0.4f, h * 0.8f); lineTo(w * 0.85f, h * 0.22f) }, paint(0xFF2BD46A.toInt(), h * 0.16f))
            "arrow_r", "arrow_bold", "arrow_double" -> {
                // The bold arrow is red and nearly twice as thick; the others are white.
                val p = paint(if (key == "arrow_bold") 0xFFFF3B5C.toInt() else white, h * if (key == "arrow_bold") 0.22f else 0.12f)
                c.drawLine(m * 2, cy, w - m * 2, cy, p)
                // Angle 0 points the head right; the double arrow adds a second head at the left
                // pointing back with angle PI.
                arrowHead(c, w - m * 2, cy, 0f, h * 0.3f, p)
                if (key == "arrow_double") arrowHead(c, m * 2, cy, PI.toFloat(), h * 0.3f, p)
            }
            "arrow_curve", "arrow_hand" -> {
                val p = paint(white, h * 0.1f)
                val path = Path().apply { moveTo(m * 2, h * 0.8f); quadTo(cx, if (key == "arrow_hand") h * 0.05f else m, w - m * 3, h * 0.45f) }
                c.drawPath(path, p)
                // The curved arrows' head uses a fixed angle of 0.6 rad whatever the curve's end
                // direction.
                arrowHead(c, w - m * 3, h * 0.45f, 0.6f, h * 0.28f, p)
            }
            "arrow_down" -> {
                val p = paint(white, h * 0.12f)
                c.drawLine(cx, m * 2, cx, h - m * 2, p); arrowHead(c, cx, h - m * 2, PI.toFloat() / 2f, h * 0.3f, p)
            }
            "btn_bell" -> { drawDot(c, cx, cy, r, paint(0xFFFFD23F.toInt())); label(c, "\uD83D\uDD14", cx, cy, h * 0.5f, ink) }
            "btn_subscribe", "btn_subscribed", "btn_like", "btn_follow", "btn_share", "btn_comment", "btn_link" -> {
                // Any key on this branch not named above is btn_link, which takes the dark "LINK
                // BELOW" style.
                val (bg, text) = when (key) {
                    "btn_subscribe" -> 0xFFFF0033.toInt() to "SUBSCRIBE"
                    "btn_subscribed" -> 0xFF6B6F78.toInt() to "SUBSCRIBED"
                    "btn_like" -> 0xFF3D8BFF.toInt() to "\uD83D\uDC4D LIKE"
                    "btn_follow" -> 0xFFFF3B5C.toInt() to "FOLLOW"
                    "btn_share" -> 0xFF2BD46A.toInt() to "SHARE"
                    "btn_comment" -> 0xFF8A5CFF.toInt() to "COMMENT"
                    else -> 0xFF15171C.toInt() to "LINK BELOW \u2193"
                }
                drawRoundRectWide(c, w, h, paint(bg))
                label(c, text, cx, cy, h * 0.38f, white)
            }
            "call_speech" -> {
                c.drawRoundRect(RectF(m, m, w - m, h * 0.75f), h * 0.25f, h * 0.25f, paint(white))
                c.drawPath(Path().apply { moveTo(w * 0.25f, h * 0.7f); lineTo(w * 0.2f, h - m); lineTo(w * 0.42f, h * 0.7f); close() }, paint(white))
            }
            "call_think" -> {
                c.drawOval(RectF(m, m, w - m, h * 0.72f), paint(white))
                drawDot(c, w * 0.25f, h * 0.8f, h * 0.07f, paint(white)); drawDot(c, w * 0.16f, h * 0.92f, h * 0.04f, paint(white))
            }
            "call_box" -> { drawRoundRect(c, w, h, paint(white)); drawRoundRect(c, w, h, paint(ink, h * 0.05f)) }
            "call_tag" -> {
                drawRoundRect(c, w, h, paint(0xFFFF3B5C.toInt()))
                c.drawRect(m * 2, h * 0.38f, w - m * 2, h - m * 2, paint(white))
                label(c, "HELLO", cx, h * 0.24f, h * 0.2f, white)
            }
            "call_pin" -> { drawDrop(c, w, h, paint(0xFFFF3B5C.toInt())); drawDot(c, cx, h * 0.38f, h * 0.12f, paint(white)) }
            "call_number" -> { drawDot(c, cx, cy, r, paint(0xFF3D8BFF.toInt())); label(c, "1", cx, cy, h * 0.55f, white) }
            "badge_new", "badge_live", "badge_sale", "badge_rec", "badge_hot", "badge_tip" -> {
                val (bg, text) = when (key) {
                    "badge_new" -> 0xFF2BD46A.toInt() to "NEW"
                    "badge_live" -> 0xFFFF0033.toInt() to "LIVE"
                    "badge_sale" -> 0xFFFF8A3D.toInt() to "WOW"
                    "badge_rec" -> 0xFF15171C.toInt() to "  REC"
                    "badge_hot" -> 0xFFFF5A1F.toInt() to "HOT"
                    else -> 0xFF3D8BFF.toInt() to "TIP"
                }
                drawRoundRectTall(c, w, h, paint(bg))
                if (key == "badge_rec") drawDot(c, w * 0.26f, cy, h * 0.14f, paint(0xFFFF0033.toInt()))
                label(c, text, cx, cy, h * 0.46f, white)
            }
            else -> Stickers.find(key)?.emoji?.let { label(c, it, cx, cy, h * 0.82f, ink) }
                ?: drawDot(c, cx, cy, r, paint(white))
        }
    }

    private fun arrowHead(c: Canvas, x: Float, y: Float, angle: Float, len: Float, p: Paint) {
        // Each stroke turns 2.5 rad from the pointing angle, so both trail back about 37° off the
        // shaft: at angle 0 they end at cos 2.5 ≈ -0.80 and sin ±0.60 times len.
        for (a in floatArrayOf(angle + 2.5f, angle - 2.5f)) c.drawLine(x, y, x + len * cos(a), y + len * sin(a), p)
    }

    // ─── Shapes ───────────────────────────────────────────────────────────────

    /** A heart filling the [size] square centred on ([cx], [cy]). */
    fun heart(cx: Float, cy: Float, size: Float): Path = Path().apply {
        fun x(v: Float) = cx + v * size
        fun y(v: Float) = cy + v * size
        // Points are given in units of size around the centre, from -0.5 to 0.5 on each axis: the
        // tip sits at the bottom centre, the lobes touch the top and the notch dips to -0.3.
        moveTo(x(0f), y(0.5f))
        cubicTo(x(-0.2f), y(0.32f), x(-0.5f), y(0.12f), x(-0.5f), y(-0.2f))
        cubicTo(x(-0.5f), y(-0.38f), x(-0.37f), y(-0.5f), x(-0.25f), y(-0.5f))
        cubicTo(x(-0.1f), y(-0.5f), x(0f), y(-0.4f), x(0f), y(-0.3f))
        cubicTo(x(0f), y(-0.4f), x(0.1f), y(-0.5f), x(0.25f), y(-0.5f))
        cubicTo(x(0.37f), y(-0.5f), x(0.5f), y(-0.38f), x(0.5f), y(-0.2f))
        cubicTo(x(0.5f), y(0.12f), x(0.2f), y(0.32f), x(0f), y(0.5f))
        close()
    }

    /** A star of [points] tips, tips at [outer] and notches at [inner], the first tip pointing up. */
    fun star(cx: Float, cy: Float, outer: Float, inner: Float, points: Int): Path = Path().apply {
        // There are two vertices per tip, and fewer than two tips become two. Five points give ten
        // vertices 36° apart, starting at -90°, which is straight up because y grows downward.
        val n = max(2, points) * 2
        for (i in 0 until n) {
            val a = -PI / 2 + i * PI * 2 / n
            val rr = if (i % 2 == 0) outer else inner
            val x = cx + (rr * cos(a)).toFloat(); val y = cy + (rr * sin(a)).toFloat()
            if (i == 0) moveTo(x, y) else lineTo(x, y)
        }
        close()
    }

    /**
     * The star's notches sit at 45% of its radius; the burst has twelve shallow tips with notches
     * at 72%.
     */
    fun drawStar(c: Canvas, cx: Float, cy: Float, size: Float, p: Paint) = c.drawPath(star(cx, cy, size, size * 0.45f, 5), p)
    fun drawHeart(c: Canvas, cx: Float, cy: Float, size: Float, p: Paint) = c.drawPath(heart(cx, cy, size), p)
    fun drawBurst(c: Canvas, cx: Float, cy: Float, size: Float, p: Paint) = c.drawPath(star(cx, cy, size, size * 0.72f, 12), p)
    fun drawDot(c: Canvas, cx: Float, cy: Float, size: Float, p: Paint) = c.drawCircle(cx, cy, size, p)

    /** Rounded box over a [w]×[h] canvas, inset by 6%: corners of a fifth of the height. */
    fun drawRoundRect(c: Canvas, w: Float, h: Float, p: Paint) = box(c, w, h, h * 0.2f, p)
    /** The pill: fully round ends. */
    fun drawRoundRectWide(c: Canvas, w: Float, h: Float, p: Paint) = box(c, w, h, h / 2f, p)
    /** Tight corners for badges. */
    fun drawRoundRectTall(c: Canvas, w: Float, h: Float, p: Paint) = box(c, w, h, h * 0.12f, p)

    private fun box(c: Canvas, w: Float, h: Float, rad: Float, p: Paint) {
        // This inset matches drawSticker's 6% margin, so boxes line up with the other stickers.
        val m = h * 0.06f
        c.drawRoundRect(RectF(m, m, w - m, h - m), rad, rad, p)
    }

    /** A map pin: a circle narrowing to a point at the bottom centre. */
    fun drawDrop(c: Canvas, w: Float, h: Float, p: Paint) {
        // The circle sits above the middle, at 38% of the height with a radius of 32%. The
        // triangle starts from points low on the circle and meets at 96% of the height, joining
        // the circle into the pin.
        val r = h * 0.32f; val cx = w / 2f; val cy = h * 0.38f
        c.drawPath(Path().apply {
            addCircle(cx, cy, r, Path.Direction.CW)
            moveTo(cx - r * 0.8f, cy + r * 0.6f); lineTo(cx, h * 0.96f); lineTo(cx + r * 0.8f, cy + r * 0.6f); close()
        }, p)
    }
}
