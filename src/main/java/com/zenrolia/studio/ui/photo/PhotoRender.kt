/*
 * Renders an edited photo document: crop geometry, tone grading, local contrast, mask cut-outs and
 * the final framed composition with strokes, vignette and layers. Crop rectangles are normalized
 * 0..1 fractions of the image after its quarter turns, so flipCrop, rotateCrop and fitRatio only
 * remap fractions, while frameMatrix and applyGeometry turn them into pixels. graded builds a
 * one-clip project from glAdjust for the GPU pass, then runs clarity and the mask cut on the CPU.
 * frameBox gives the outer canvas size and the photo rectangle, and drawFinal paints everything in
 * those coordinates.
 */
package com.zenrolia.studio.ui.photo

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RadialGradient
import android.graphics.RectF
import android.graphics.Shader

import com.zenrolia.studio.data.Adjust
import com.zenrolia.studio.data.Clip
import com.zenrolia.studio.data.ClipKind
import com.zenrolia.studio.data.CurvePoint
import com.zenrolia.studio.data.Curves
import com.zenrolia.studio.data.Project
import com.zenrolia.studio.data.SettingsStore
import com.zenrolia.studio.data.Track
import com.zenrolia.studio.data.TrackType
import com.zenrolia.studio.engine.MediaProbe
import com.zenrolia.studio.engine.Offscreen

import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sin

object PhotoRender {

    const val MAX_EXPORT = 4096

    /**
     * Mirrors the crop across the centre line, so a horizontal crop of 0.1..0.4 becomes 0.6..0.9
     * and l stays below r; straighten is negated because a mirror reverses the visual rotation.
     */
    fun flipCrop(g: Geo, horizontal: Boolean): Geo =
        if (horizontal) g.copy(flipH = !g.flipH, straighten = -g.straighten, l = 1f - g.r, r = 1f - g.l)
        else g.copy(flipV = !g.flipV, straighten = -g.straighten, t = 1f - g.b, b = 1f - g.t)

    /**
     * Remaps the crop fractions for a quarter turn. Clockwise, l=0.1 t=0.2 r=0.5 b=0.6 becomes
     * l=0.4 t=0.1 r=0.8 b=0.5, so the old width of 0.4 becomes the new height.
     */
    fun rotateCrop(g: Geo, clockwise: Boolean): Geo {
        val c = listOf(g.l, g.t, g.r, g.b)
        val (l, t, r, b) = c
        val n = if (clockwise) Geo(l = 1f - b, t = l, r = 1f - t, b = r)
        else Geo(l = t, t = 1f - r, r = b, b = 1f - l)
        // a quarter turn swaps the aspect label; a single mirror reverses the turn direction
        val parts = g.ratio.split(':')
        // "4:5" becomes "5:4"; a label that does not split into exactly two parts is kept
        // unchanged.
        val ratio = if (parts.size == 2) "${parts[1]}:${parts[0]}" else g.ratio
        val turn = if (clockwise) 1 else -1
        val swap = if (g.flipH != g.flipV) -1 else 1
        // Kotlin mod keeps rot in 0..3. From rot 0, an unflipped counter-clockwise turn gives -1
        // mod 4 = 3.
        val rot = (g.rot + turn * swap).mod(4)
        return g.copy(rot = rot, l = n.l, t = n.t, r = n.r, b = n.b, ratio = ratio)
    }

    /**
     * Corner radius in pixels. A Rounded frame of size 0.5 on 1000x800 gives 800 * (0.03 + 0.11) =
     * 112 px; a Shadow frame always uses 4% of the short side.
     */
    private fun corner(spec: FrameSpec, w: Float, h: Float): Float = when (spec.style) {
        FrameStyle.Rounded -> minOf(w, h) * (0.03f + spec.size * 0.22f)
        FrameStyle.Shadow  -> minOf(w, h) * 0.04f
        else               -> 0f
    }

    fun decode(ctx: Context, uri: String, maxSide: Int): Bitmap? =
        MediaProbe.bitmap(ctx, uri, maxSide)

    // Suggests tone corrections from the luminance histogram: midtone shift, whites and blacks.
    fun auto(b: Bitmap): Triple<Float, Float, Float> {
        // Sampling stride that keeps the histogram near 40000 samples: 4000x3000 gives step 300.
        // The stride runs over the flat row-major index, so samples wrap across rows.
        val step = max(1, (b.width * b.height / 40000f).toInt())
        val n = b.width * b.height
        val px = IntArray(n)
        b.getPixels(px, 0, b.width, 0, 0, b.width, b.height)
        val hist = IntArray(256)
        var total = 0
        for (i in 0 until n step step) {
            val c = px[i]
            // Integer Rec.601 luma; the weights sum to 1000, so the bin index stays within 0..255.
            hist[((c shr 16 and 0xff) * 299 + (c shr 8 and 0xff) * 587 + (c and 0xff) * 114) / 1000]++
            total++
        }
        // Returns the first bin at which the running count reaches fraction p of the sampled
        // pixels, or 255 if it never does.
        fun pct(p: Float): Int {
            val target = total * p
            var acc = 0
            for (v in 0 until 256) {
                acc += hist[v]
                if (acc >= target) return v
            }
            return 255
        }
        val lo = pct(0.01f)
        val hi = pct(0.99f)
        // Pushes the median toward 118: a median of 80 gives (38 / 255) * 1.2 ≈ 0.18, clamped to
        // -0.4..0.5.
        val mid = ((118 - pct(0.5f)) / 255f * 1.2f).coerceIn(-0.4f, 0.5f)
        // Only ever darkens: a 1st percentile of 20 gives -0.196. A 99th percentile of 230 gives
        // whites = 25 / 255 * 2.5 ≈ 0.245.
        val blacks = (-(lo / 255f) * 2.5f).coerceIn(-0.6f, 0f)
        val whites = ((255 - hi) / 255f * 2.5f).coerceIn(0f, 0.6f)
        return Triple(mid, whites, blacks)
    }

    // Cheap blur: shrink, then scale back up in doubling steps.
    fun blur(b: Bitmap, f: Float): Bitmap {
        // The shrink cell is f of the short side, at least 2 px. For 1000x800 with f = 0.02 the
        // cell is 16 px, giving a 63x50 thumbnail.
        val cell = max(2f, min(b.width, b.height) * f)
        var w = max(1, (b.width / cell).roundToInt())
        var h = max(1, (b.height / cell).roundToInt())
        var cur = Bitmap.createScaledBitmap(b, w, h, true)
        // Doubling from 63x50 gives 126x100, 252x200 and 504x400, then stops when w reaches 1008.
        // The loop tests w before h, so it ends as soon as either side would reach full size.
        while (true) {
            w *= 2
            if (w >= b.width) break
            h *= 2
            if (h >= b.height) break
            val next = Bitmap.createScaledBitmap(cur, w, h, true)
            cur.recycle()
            cur = next
        }
        val out = Bitmap.createScaledBitmap(cur, b.width, b.height, true)
        // createScaledBitmap returns its source when the size already matches, so cur is recycled
        // only when a new bitmap came back.
        if (out !== cur) cur.recycle()
        return out
    }

    // Local contrast: boosts the difference to a blurred copy, strongest in the midtones.
    fun clarity(b: Bitmap, f: Float) {
        val w = b.width
        val h = b.height
        // Blurred reference for the detail difference; it is recycled once all bands are done.
        val soft = blur(b, 0.02f)
        // Works in bands of up to 64 rows, so the two buffers stay at w * 64 ints whatever the
        // image height.
        val src = IntArray(w * 64)
        val low = IntArray(w * 64)
        val gain = f * 1.4f
        var y = 0
        while (y < h) {
            val rows = min(64, h - y)
            b.getPixels(src, 0, w, 0, y, w, rows)
            soft.getPixels(low, 0, w, 0, y, w, rows)
            for (i in 0 until w * rows) {
                val c = src[i]
                val s = low[i]
                val r = c shr 16 and 0xff
                val g = c shr 8 and 0xff
                val bl = c and 0xff
                // Maps luma to -1..1, so k = (1 - luma²) * gain peaks at mid grey and falls to 0
                // at pure black or white. With f = 0.5 (gain 0.7) at mid grey, r = 140 over a
                // blurred 120 becomes 140 + 20 * 0.7 = 154.
                val luma = (0.299f * r + 0.587f * g + 0.114f * bl) / 255f * 2f - 1f
                val k = (1f - luma * luma) * gain
                // Keeps the alpha byte and clamps each channel to 0..255.
                src[i] = (c and 0xffffff.inv()) or
                    (((r - (s shr 16 and 0xff)) * k + r).roundToInt().coerceIn(0, 255) shl 16) or
                    (((g - (s shr 8 and 0xff)) * k + g).roundToInt().coerceIn(0, 255) shl 8) or
                    ((bl - (s and 0xff)) * k + bl).roundToInt().coerceIn(0, 255)
            }
            // Writes back in place, so b must be mutable; graded makes a copy to ensure this.
            b.setPixels(src, 0, w, 0, y, w, rows)
            y += rows
        }
        soft.recycle()
    }

    // Vignette is painted on the canvas in drawFinal, so the GL pass leaves it out.
    fun glAdjust(doc: PhotoDoc): Adjust {
        val curves = doc.adjust.curves
        // Whites and blacks are folded into the RGB curve by curvesFor, so the GL pass applies
        // them as curve points.
        return doc.adjust.copy(vignette = 0f, curves = curvesFor(curves, doc.whites, doc.blacks))
    }

    /**
     * A GL pass is needed for a filter or for any adjustment left after glAdjust removes the
     * vignette.
     */
    fun needsGl(doc: PhotoDoc): Boolean = doc.filter != null || glAdjust(doc) != Adjust()

    /**
     * Returns d itself when nothing applies, so callers cannot assume they get a new bitmap.
     * Order: GL grade, then clarity, then the mask cut with its background.
     */
    suspend fun graded(context: Context, doc: PhotoDoc, d: Bitmap, export: Boolean): Bitmap {
        var base = d
        if (needsGl(doc)) {
            val project = colourProject(doc, doc.source, d.width, d.height)
            Offscreen.setLuts(SettingsStore.value.luts)
            // Export renders through PhotoGl at the full bitmap size; the preview goes through
            // Offscreen capped at the longer side. A null result leaves the ungraded bitmap in
            // place.
            val graded = if (export) {
                PhotoGl.render(context, project, d.width, d.height)
            } else {
                Offscreen.render(context, project, 0L, maxOf(d.width, d.height))
            }
            if (graded != null) base = graded
        }
        if (doc.clarity != 0f) {
            // Copies when base is still the caller's d, so the input is never changed in place, or
            // when the GL result is immutable.
            val work = if (base === d || !base.isMutable) base.copy(Bitmap.Config.ARGB_8888, true) else base
            clarity(work, doc.clarity)
            base = work
        }
        doc.mask?.let { path ->
            val m = MediaProbe.bitmap(context, path, maxOf(base.width, base.height))
            if (m != null) {
                var cut = applyMask(base, m).also { m.recycle() }
                val flat = doc.cutBg.color
                // A blurred ground takes precedence over a flat colour; with neither set, the cut
                // keeps its transparency.
                if (doc.cutBg.blur) {
                    // frosted ground: the photo itself, blurred to a wash, behind the cut
                    val out = Bitmap.createBitmap(cut.width, cut.height, Bitmap.Config.ARGB_8888)
                    val c = Canvas(out)
                    // The wash comes from the graded, uncut image and is stretched to the cut's
                    // size.
                    val ground = blur(base, 0.035f)
                    c.drawBitmap(ground, null,
                        RectF(0f, 0f, out.width.toFloat(), out.height.toFloat()), Paint(Paint.FILTER_BITMAP_FLAG))
                    ground.recycle()
                    c.drawBitmap(cut, 0f, 0f, null)
                    cut.recycle()
                    cut = out
                } else if (flat != null) {
                    val flatOut = PhotoOut.flatten(cut, flat)
                    cut.recycle()
                    cut = flatOut
                }
                base = cut
            }
        }
        return base
    }

    /**
     * Largest crop of the given ratio that fits inside iw x ih, centred on the current crop centre
     * and clamped inside the image. For 4000x3000 at ratio 1: cw = ch = 3000, dw = 0.75, so a
     * centred crop gives l = 0.125 and r = 0.875.
     */
    fun fitRatio(g: Geo, iw: Float, ih: Float, ratio: Float): Geo {
        val cw: Float; val ch: Float
        if (iw / ratio > ih) { cw = ih * ratio; ch = ih } else { cw = iw; ch = iw / ratio }
        val dw = cw / iw; val dh = ch / ih
        val cx = ((g.l + g.r) / 2f - dw / 2f).coerceIn(0f, 1f - dw)
        val cy = ((g.t + g.b) / 2f - dh / 2f).coerceIn(0f, 1f - dh)
        return g.copy(l = cx, t = cy, r = cx + dw, b = cy + dh)
    }

    /**
     * Wraps the image as a single image clip on a main track, sized to the image, so the shared
     * video colour pipeline can grade it; the short side is at least 2.
     */
    fun colourProject(doc: PhotoDoc, uri: String, iw: Int, ih: Int): Project =
        Project(
            name = "photo",
            ratioW = max(1, iw), ratioH = max(1, ih),
            resolution = max(2, min(iw, ih)),
            tracks = listOf(Track(type = TrackType.Main, clips = listOf(Clip(
                kind = ClipKind.Image, uri = uri,
                srcW = iw, srcH = ih,
                startUs = 0, outUs = 1_000_000,
                filter = doc.filter, filterStrength = doc.filterStrength,
                adjust = glAdjust(doc)
            )))),
        ).normalized()

    /**
     * Replaces the curve's end points with a black floor and a white ceiling. blacks 0.5 lifts the
     * floor to (0, 0.08); blacks -0.3 crushes it to (0.06, 0). whites 0.245 gives (0.951, 1);
     * whites -0.2 gives (1, 0.968).
     */
    fun curvesFor(base: Curves, whites: Float, blacks: Float): Curves {
        if (whites == 0f && blacks == 0f) return base
        val anchors = base.rgb.sortedBy { it.x }.toMutableList()
        val knee    = if (blacks >= 0f) CurvePoint(0f, blacks * 0.16f) else CurvePoint(-blacks * 0.2f, 0f)  // floor
        val sholder = if (whites >= 0f) CurvePoint(1f - whites * 0.2f, 1f) else CurvePoint(1f, 1f + whites * 0.16f) // ceiling
        // An existing end anchor at x≈0 or x≈1 is replaced, otherwise the new point is inserted;
        // with fewer than two anchors nothing is replaced.
        if (anchors.size >= 2 && anchors.first().x <= 0.001f) anchors[0] = knee else anchors.add(0, knee)
        if (anchors.size >= 2 && anchors.last().x >= 0.999f) anchors[anchors.size - 1] = sholder else anchors.add(sholder)
        // Drops interior points within 0.02 of the new ends, so x keeps rising strictly from knee
        // to shoulder.
        val interior = anchors.subList(1, anchors.size - 1).filter { it.x > knee.x + 0.02f && it.x < sholder.x - 0.02f }
        return base.copy(rgb = listOf(knee) + interior + sholder)
    }

    /**
     * Odd quarter turns swap width and height.
     */
    fun oriented(w: Float, h: Float, rot: Int): Pair<Float, Float> =
        if (rot % 2 == 1) h to w else w to h

    /**
     * Zoom that lets the straightened image cover the ow x oh frame with no empty corners. For
     * 1000x1000 at 10°: (985 + 174) / 1000 ≈ 1.16.
     */
    fun coverZoom(ow: Float, oh: Float, degrees: Float): Float {
        val a = abs(degrees) * PI.toFloat() / 180f
        if (a < 1e-4f) return 1f
        return max(
            (ow * cos(a) + oh * sin(a)) / ow,
            (ow * sin(a) + oh * cos(a)) / oh,
        )
    }

    /**
     * Crop size in pixels of the oriented frame, at least 1 on each side.
     */
    fun croppedSize(ow: Float, oh: Float, g: Geo): Pair<Int, Int> {
        val (fw, fh) = oriented(ow, oh, g.rot)
        val w = max(1, ((g.r - g.l) * fw).roundToInt())
        val h = max(1, ((g.b - g.t) * fh).roundToInt())
        return w to h
    }

    /**
     * Order matters: centre at the origin, quarter-turn, flip on the displayed axes, straighten,
     * zoom to cover, then move to the oriented frame's centre.
     */
    fun frameMatrix(ow: Float, oh: Float, g: Geo): Matrix {
        val (fw, fh) = oriented(ow, oh, g.rot)
        val m = Matrix()
        m.setTranslate(-ow / 2f, -oh / 2f)
        m.postRotate(g.rot * 90f)
        m.postScale(if (g.flipH) -1f else 1f, if (g.flipV) -1f else 1f)
        val s = coverZoom(fw, fh, g.straighten)
        m.postRotate(g.straighten)
        m.postScale(s, s)
        m.postTranslate(fw / 2f, fh / 2f)
        return m
    }

    /**
     * Returns b itself when the geometry is identity.
     */
    fun applyGeometry(b: Bitmap, g: Geo): Bitmap {
        if (g.isIdentity) return b
        val (fw, fh) = oriented(b.width.toFloat(), b.height.toFloat(), g.rot)
        val (cw, ch) = croppedSize(b.width.toFloat(), b.height.toFloat(), g)
        val m = frameMatrix(b.width.toFloat(), b.height.toFloat(), g)
        // Shifts the crop's top-left corner to the origin so the output bitmap holds only the
        // cropped area.
        m.postTranslate(-g.l * fw, -g.t * fh)
        val out = Bitmap.createBitmap(cw, ch, if (b.hasAlpha()) Bitmap.Config.ARGB_8888 else Bitmap.Config.ARGB_8888)
        Canvas(out).drawBitmap(b, m, Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG))
        return out
    }

    /**
     * Points are flat normalized x,y pairs. Each sample is a quadratic control point and the path
     * passes through the midpoints between samples, which smooths the freehand line.
     */
    fun strokePath(s: Stroke, cw: Float, ch: Float): Path {
        val path = Path()
        if (s.points.size < 2) return path
        path.moveTo(s.points[0] * cw, s.points[1] * ch)
        // A single point becomes a 0.1 px segment, so the round cap still draws a dot.
        if (s.points.size == 2) { path.lineTo(s.points[0] * cw + 0.1f, s.points[1] * ch); return path }
        var i = 2
        while (i + 1 < s.points.size) {
            val cx = s.points[i - 2] * cw; val cy = s.points[i - 1] * ch
            val ex = s.points[i] * cw;     val ey = s.points[i + 1] * ch
            path.quadTo(cx, cy, (cx + ex) / 2f, (cy + ey) / 2f)
            i += 2
        }
        path.lineTo(s.points[s.points.size - 2] * cw, s.points[s.points.size - 1] * ch)
        return path
    }

    fun drawStroke(c: Canvas, s: Stroke, cw: Float, ch: Float, base: Bitmap?, fx: Fx) {
        // Stroke width is a fraction of the short side, so strokes scale with the output size.
        val m = min(cw, ch); val wpx = s.width * m
        val p = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE; strokeCap = Paint.Cap.ROUND; strokeJoin = Paint.Join.ROUND
            strokeWidth = wpx; color = s.color
        }
        if (s.points.size < 2) return
        val sx = s.points[0] * cw; val sy = s.points[1] * ch
        val ex = s.points[s.points.size - 2] * cw; val ey = s.points[s.points.size - 1] * ch
        when (s.kind) {
            StrokeKind.Pen  -> c.drawPath(strokePath(s, cw, ch), p)
            StrokeKind.Marker -> {
                p.alpha = 110; p.strokeWidth = wpx * 2.4f; p.strokeCap = Paint.Cap.SQUARE
                c.drawPath(strokePath(s, cw, ch), p)
            }
            StrokeKind.Line -> c.drawLine(sx, sy, ex, ey, p)
            StrokeKind.Arrow -> {
                c.drawLine(sx, sy, ex, ey, p)
                // Arrow head length is 35% of the line, capped at 5x the stroke width but at least
                // 3.2x it. With width 10 and length 200: min(70, 50) = 50, then max(32, 50) = 50.
                val ang = atan2((ey - sy).toDouble(), (ex - sx).toDouble()).toFloat(); val head = max(wpx * 3.2f, min(hypot((ex - sx).toDouble(), (ey - sy).toDouble()).toFloat() * 0.35f, wpx * 5f))
                val path = Path()
                // The tip sits a quarter of a head length past the end so it covers the line's
                // round cap; the two wings are ±0.5 rad off the shaft.
                path.moveTo(ex + cos(ang) * head * 0.25f, ey + sin(ang) * head * 0.25f)
                path.lineTo(ex - cos(ang - 0.5f) * head, ey - sin(ang - 0.5f) * head)
                path.lineTo(ex - cos(ang + 0.5f) * head, ey - sin(ang + 0.5f) * head)
                path.close()
                val fill = Paint(p).apply { style = Paint.Style.FILL_AND_STROKE; strokeWidth = wpx * 0.5f }
                c.drawPath(path, fill)
            }
            StrokeKind.Box -> c.drawRect(min(sx, ex), min(sy, ey), max(sx, ex), max(sy, ey), p)
            StrokeKind.Oval -> c.drawOval(min(sx, ex), min(sy, ey), max(sx, ex), max(sy, ey), p)
            StrokeKind.Neon -> {
                val path = strokePath(s, cw, ch)
                p.setShadowLayer(wpx * 1.6f, 0f, 0f, s.color)
                c.drawPath(path, p)
                p.clearShadowLayer()
                // Neon is a glow drawn with the stroke colour, then a white core at 45% width on
                // top.
                p.color = 0xFFFFFFFF.toInt(); p.strokeWidth = wpx * 0.45f
                c.drawPath(path, p)
            }
            StrokeKind.Blur, StrokeKind.Pixelate -> {
                // Blur and pixelate copy from the photo, so without a base nothing is drawn.
                if (base == null) return
                val tile = if (s.kind == StrokeKind.Blur) fx.blurred(base) else fx.pixelated(base)
                p.strokeWidth = wpx * 3f
                val shader = BitmapShader(tile, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
                // Scales the effect tile to the photo size, so each stroke pixel reads the
                // matching spot of the blurred or pixelated image.
                val mat = Matrix(); mat.setScale(cw / tile.width, ch / tile.height)
                shader.setLocalMatrix(mat); p.shader = shader
                c.drawPath(strokePath(s, cw, ch), p)
            }
        }
    }

    /**
     * Outer canvas size and photo rectangle for each frame style. A Polaroid of size 0.5 on
     * 1000x800 has b = 48, so the box is 1096 x 1049.6 with a bottom border of 4.2 b.
     */
    fun frameBox(w: Float, h: Float, f: FrameSpec): FrameBox {
        val m = minOf(w, h)
        return when (f.style) {
            FrameStyle.Polaroid -> {
                val b = (0.03f + f.size * 0.06f) * m
                FrameBox(w + b * 2, h + b * 5.2f, RectF(b, b, w + b, h + b))
            }
            FrameStyle.Border -> {
                val b = (0.015f + f.size * 0.11f) * m
                FrameBox(w + b * 2, h + b * 2, RectF(b, b, w + b, h + b))
            }
            FrameStyle.Shadow -> {
                val b = (0.05f + f.size * 0.14f) * m
                FrameBox(w + b * 2, h + b * 2, RectF(b, b, w + b, h + b))
            }
            FrameStyle.Film -> {
                val b = (0.07f + f.size * 0.05f) * m
                val side = m * 0.02f
                FrameBox(w + side * 2, h + b * 2, RectF(side, b, w + side, h + b))
            }
            // Fit styles centre the photo on a canvas of the target ratio. At size 0, 1000x800 as
            // FitSquare gives a 1000x1000 canvas with the photo at y = 100.
            FrameStyle.FitSquare, FrameStyle.FitPortrait, FrameStyle.FitStory -> {
                val ratio = when (f.style) {
                    FrameStyle.FitSquare   -> 1f
                    FrameStyle.FitPortrait -> 0.8f
                    else                   -> 0.5625f
                }
                val bleed = 1f + f.size * 0.24f
                val (bw, bh) = if (w / h > ratio) { val sw = bleed * w; sw to sw / ratio }
                               else { val sh = bleed * h; ratio * sh to sh }
                val x = (bw - w) / 2f; val y = (bh - h) / 2f
                FrameBox(bw, bh, RectF(x, y, x + w, y + h))
            }
            else -> FrameBox(w, h, RectF(0f, 0f, w, h))
        }
    }

    /**
     * All drawing uses frameBox coordinates, so the canvas should be box.W x box.H.
     */
    fun drawFinal(
        ctx: Context,
        c: Canvas, base: Bitmap,
        doc: PhotoDoc,
        showTextGuides: Boolean, fx: Fx,
        exportPass: Boolean = false,
        skipLayerId: String? = null
    ) {
        val w = base.width.toFloat(); val h = base.height.toFloat()
        val f = doc.frame
        val box = frameBox(w, h, f)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

        // The blurred copy is scaled to cover the whole canvas; 0x33000000 then darkens it
        // slightly.
        if (f.style.isFit && f.blurFill) {
            // blurred source photo fills the whole canvas (replaces flat colour)
            val bg = fx.blurred(base)
            val s = maxOf(box.W / w, box.H / h)
            val bw = w * s; val bh = h * s
            c.drawBitmap(bg, null,
                RectF((box.W - bw) / 2f, (box.H - bh) / 2f, (box.W + bw) / 2f, (box.H + bh) / 2f), paint)
            c.drawColor(0x33000000)
        } else when {
            // None and Line leave the background untouched; Rounded fills only when its colour is
            // not fully transparent.
            f.style == FrameStyle.Film -> c.drawColor(0xFF111111.toInt()) // near-black canvas; sprocket row painted last
            f.style != FrameStyle.None && f.style != FrameStyle.Line && f.style != FrameStyle.Rounded ->
                c.drawColor(f.color)
            f.style == FrameStyle.Rounded && (f.color ushr 24) != 0 -> c.drawColor(f.color)
        }

        val content = box.content
        val radius = corner(f, w, h)
        // A black rounded rectangle under the photo casts the offset drop shadow.
        if (f.style == FrameStyle.Shadow) {
            val sp = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = 0xFF000000.toInt()
                setShadowLayer(min(w, h) * 0.04f, 0f, min(w, h) * 0.02f, 0x80000000.toInt())
            }
            c.drawRoundRect(content, radius, radius, sp)
        }

        // photo region, clipped to the frame's corners
        c.save()
        c.translate(content.left, content.top)
        if (radius > 0f) {
            val clip = Path().apply {
                addRoundRect(RectF(0f, 0f, w, h), radius, radius, Path.Direction.CW)
            }
            c.clipPath(clip)
        }
        c.drawBitmap(base, 0f, 0f, paint)
        // pixel-hiding strokes belong to the photo, so they stay inside its clip and under the layers
        for (s in doc.strokes) if (s.kind.hidesPixels) drawStroke(c, s, w, h, base, fx)
        // Transparent out to half the radius, then rising to an alpha of vignette * 0.85 * 255 at
        // the half-diagonal, which is the corners; vignette 1 gives about 216.
        if (doc.adjust.vignette > 0f) {
            val cx = w / 2f; val cy = h / 2f
            val r = hypot(w, h) / 2f
            val vp = Paint().apply {
                shader = RadialGradient(cx, cy, r,
                    intArrayOf(0, 0, (doc.adjust.vignette * 0.85f * 255).toInt() shl 24),
                    floatArrayOf(0f, 0.5f, 1f), Shader.TileMode.CLAMP)
            }
            c.drawRect(0f, 0f, w, h, vp)
        }
        c.restore()

        // remaining strokes, then the layers, unclipped
        c.save()
        c.translate(content.left, content.top)
        for (s in doc.strokes) if (!s.kind.hidesPixels) drawStroke(c, s, w, h, base, fx)
        // Leaves out the layer whose id matches skipLayerId.
        val assets = if (skipLayerId != null) doc.layers.filter { it.id != skipLayerId } else doc.layers
        LayerArt.drawAll(ctx, c, assets, w, h, showTextGuides, exportPass)
        c.restore()

        when (f.style) {
            FrameStyle.Film -> {
                // Holes are 42% of the top border, spaced 0.9 hole apart and centred vertically in
                // the top and bottom borders.
                val holeH = content.top * 0.42f; val gap = holeH * 0.90f
                val hp = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFE8E2D0.toInt() }
                var x = gap / 2f
                while (x + holeH < box.W) {
                    c.drawRoundRect(x, (content.top - holeH) / 2f, x + holeH, (content.top + holeH) / 2f, holeH * 0.2f, holeH * 0.2f, hp)
                    c.drawRoundRect(x, box.H - (content.top + holeH) / 2f, x + holeH, box.H - (content.top - holeH) / 2f, holeH * 0.2f, holeH * 0.2f, hp)
                    x += holeH + gap
                }
            }
            FrameStyle.Line -> {
                val m = min(w, h)
                // Line falls to the default frameBox, where the box equals the photo, so the inset
                // is measured from the photo's own edge.
                val inset = (0.03f + f.size * 0.04f) * m; val t = (0.004f + f.size * 0.01f) * m
                val lp = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = t; color = f.color }
                c.drawRect(inset, inset, w - inset, h - inset, lp)
            }
            else -> Unit
        }
    }

}
