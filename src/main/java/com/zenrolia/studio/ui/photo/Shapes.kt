/*
 * Builds and paints the shapes that can be dropped onto a photo. A fixed catalogue of definitions
 * supplies default styles through spec. draw turns a ShapeSpec into a path through geometry and
 * paints it. geometry picks the primitive by the spec's type and returns either a stroke width,
 * meaning the path is stroked, or null, meaning it is filled. draw uses that choice for both of
 * its passes. Every path lies in a box around (0,0), so callers must translate the canvas to the
 * shape's centre before calling draw.
 */
package com.zenrolia.studio.ui.photo

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import com.zenrolia.studio.engine.Art
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * The large expressive shapes that can be dropped onto a photo: arrows, circles, a speech
 * bubble, a heart.
 *
 * Every shape is one of a small set of geometric primitives ([all]). Each instance is
 * described by a [ShapeSpec], and the path is built in a box centred on the origin.
 */
object Shapes {
    /**
     * One primitive. [aspect] is width÷height of the drawn bounding box; [thickness] is the
     * stroke weight used when the path is drawn as outlines. [outline] is the border width
     * around the shape as a fraction of the shorter edge; zero means no border.
     */
    data class Def(
        val id: String,
        val name: String,
        val aspect: Float,
        val color: Int,
        /** Stroke weight as a fraction of the box. */
        val thickness: Float = 0.12f,
        val outline: Float = 0.04f,
    )

    /**
     * Order matters, because the first entry, the straight arrow, is what spec falls back to for
     * an unknown id. An id with no matching branch in geometry is drawn as the fallback disc.
     */
    val all: List<Def> = listOf(
        Def("arrow", "Arrow", 2.2f, 0xFFFF3B30.toInt(), thickness = 0.30f),
        Def("arrow_curve", "Curved arrow", 1.6f, 0xFFFF3B30.toInt(), thickness = 0.11f),
        Def("arrow_hand", "Sketch arrow", 1.6f, 0xFFFFFFFF.toInt(), thickness = 0.07f, outline = 0f),
        Def("ring", "Circle", 1.15f, 0xFFFF3B30.toInt(), thickness = 0.09f),
        Def("scribble", "Hand circle", 1.3f, 0xFFFF3B30.toInt(), thickness = 0.06f, outline = 0f),
        Def("box", "Box", 1.5f, 0xFFFFD60A.toInt(), thickness = 0.07f),
        Def("disc", "Dot", 1.0f, 0xFFFF3B30.toInt()),
        Def("block", "Block", 2.4f, 0xFF111418.toInt(), outline = 0f),
        Def("line", "Line", 4.0f, 0xFFFFFFFF.toInt(), thickness = 0.22f),
        Def("underline", "Underline", 4.0f, 0xFFFF3B30.toInt(), thickness = 0.20f, outline = 0f),
        Def("burst", "Burst", 1.0f, 0xFFFFD60A.toInt()),
        Def("cross", "Cross", 1.0f, 0xFFFF3B30.toInt(), thickness = 0.16f),
        Def("check", "Tick", 1.0f, 0xFF34C759.toInt(), thickness = 0.16f),
        Def("tri", "Triangle", 1.1f, 0xFFFFFFFF.toInt()),
        Def("speech", "Speech", 1.4f, 0xFFFFFFFF.toInt(), outline = 0.02f),
        Def("heart", "Heart", 1.1f, 0xFFFF2D55.toInt()),
    )

    /** The default style for the shape with this id; an unknown id falls back to the first shape. */
    fun spec(id: String): ShapeSpec {
        val d = all.firstOrNull { it.id == id } ?: all.first()
        // The border contrasts with the fill.
        val border = if (d.color == 0xFFFFFFFF.toInt() || d.color == 0xFFFFD60A.toInt()) {
            0xFF000000.toInt() // a pale fill gets a dark rim
        } else {
            0xFFFFFFFF.toInt() // a saturated fill gets a white one
        }
        return ShapeSpec(d.id, d.color, d.outline, border, d.thickness, d.aspect)
    }

    /**
     * The shape's path in a `w × h` box centred on the origin, paired with its stroke width,
     * or with null when the path is filled.
     */
    private fun geometry(spec: ShapeSpec, w: Float, h: Float): Pair<Path, Float?> {
        // Proportions are taken from the shorter edge, so stroke weight does not change with
        // aspect. For example, a 230×200 ring with thickness 0.09 gets a stroke of 18.
        val short = min(w, h)
        val stroke = spec.thickness * short
        val r = RectF(-w / 2, -h / 2, w / 2, h / 2)
        val p = Path()
        when (spec.type) {
            "ring" -> {
                // Insetting by half the stroke puts the stroke's outer edge on the box. With
                // stroke 18 the oval is 212×182, and its stroke reaches out to 230×200.
                p.addOval(r.insetBy(stroke / 2), Path.Direction.CW)
                return Pair(p, stroke)
            }
            "box" -> {
                val round = short * 0.12f
                p.addRoundRect(r.insetBy(stroke / 2), round, round, Path.Direction.CW)
                return Pair(p, stroke)
            }
            "block" -> {
                val round = short * 0.18f
                p.addRoundRect(r, round, round, Path.Direction.CW)
                return Pair(p, null)
            }
            "disc" -> {
                p.addOval(r, Path.Direction.CW)
                return Pair(p, null)
            }
            "tri" -> {
                // The apex is at the top centre and the base runs along the bottom edge of the
                // box.
                p.moveTo(0f, -h / 2)
                p.lineTo(w / 2, h / 2)
                p.lineTo(-w / 2, h / 2)
                p.close()
                return Pair(p, null)
            }
            "heart" -> {
                p.set(Art.heart(0f, 0f, short))
                // The heart is built square; stretch it to the requested box.
                if (w != h) {
                    val m = Matrix()
                    m.setScale(w / short, h / short)
                    p.transform(m)
                }
                return Pair(p, null)
            }
            "speech" -> {
                // The body is an ellipse filling the top 78% of the box. The tail is a separate
                // closed subpath that overlaps it, and both are filled with one paint so they read
                // as one shape.
                p.addOval(RectF(-w / 2f, -h / 2f, w / 2f, -h / 2f + h * 0.78f), Path.Direction.CW)
                // Tail wedge below-left of the bubble.
                p.moveTo(-w / 2f + w * 0.24f, -h / 2f + h * 0.6f)
                p.lineTo(-w / 2f + w * 0.14f, h / 2f)
                p.lineTo(-w / 2f + w * 0.44f, -h / 2f + h * 0.72f)
                p.close()
                return Pair(p, null)
            }
            "check" -> {
                // The tick is sized from the shorter edge alone, so it stays square in a wide box.
                // It is an open two-segment polyline and only shows because it is stroked.
                val s = short
                p.moveTo(-s * 0.34f, 0f)
                p.lineTo(-s * 0.10f, s * 0.26f)
                p.lineTo(s * 0.36f, -s * 0.26f)
                return Pair(p, stroke)
            }
            "cross" -> {
                // The second moveTo starts a new subpath, so the two arms are not joined by a
                // connecting line.
                val s = short * 0.32f
                p.moveTo(-s, -s)
                p.lineTo(s, s)
                p.moveTo(s, -s)
                p.lineTo(-s, s)
                return Pair(p, stroke)
            }
            "burst" -> {
                // A starburst: alternating long/short petals around the ring.
                val spikes = 14
                // There are 28 vertices spaced π/14 apart, starting at the top. Even ones sit on
                // the full ellipse and odd ones at 72% of it, which gives 14 points.
                for (i in 0 until spikes * 2) {
                    val a = -PI / 2 + i * PI / spikes
                    val rad = if (i % 2 == 0) 1f else 0.72f
                    val x = (cos(a) * (w / 2 * rad)).toFloat()
                    val y = (sin(a) * (rad * (h / 2))).toFloat()
                    if (i == 0) p.moveTo(x, y) else p.lineTo(x, y)
                }
                p.close()
                return Pair(p, null)
            }
            "underline" -> {
                // Unlike the other strokes, this width comes from the height rather than the
                // shorter edge. For a 400×100 underline with thickness 0.20, t is 20 and each end
                // is pulled in by 20, which is more than the round cap's overhang of 10.
                val t = spec.thickness * h
                p.moveTo(-w / 2 + t, h * 0.10f)
                p.quadTo(0f, -h * 0.25f, w / 2 - t, 0f)
                return Pair(p, t)
            }
            "line" -> {
                // Endpoints are pulled in by half the stroke so the round caps end flush with the
                // box. With h 100 and thickness 0.22, the stroke is 22 and the ends sit at ±(w/2 −
                // 11).
                p.moveTo(-w / 2 + spec.thickness * h / 2, 0f)
                p.lineTo(w / 2 - spec.thickness * h / 2, 0f)
                return Pair(p, spec.thickness * h)
            }
            "arrow" -> {
                // shaft is half the shaft's height, and the clamp keeps it between 4% and 30% of
                // h. For 220×100 with thickness 0.30: shaft is 15, the head length is min(92.4,
                // 90) = 90, so the head starts at x = 20 and spans the full height.
                val shaft = spec.thickness.coerceIn(0.08f, 0.6f) * h / 2
                val hw = min(w * 0.42f, h * 0.9f)
                p.moveTo(-w / 2, -shaft)
                p.lineTo(w / 2 - hw, -shaft)
                p.lineTo(w / 2 - hw, -h / 2)
                p.lineTo(w / 2, 0f)
                p.lineTo(w / 2 - hw, h / 2)
                p.lineTo(w / 2 - hw, shaft)
                p.lineTo(-w / 2, shaft)
                p.close()
                return Pair(p, null)
            }
            "arrow_curve", "arrow_hand" -> {
                // arrow_curve and arrow_hand share this geometry. They differ only in the colour,
                // weight and outline set in their Def entries.
                p.moveTo(-w / 2 + w * 0.04f, h / 2 - h * 0.12f)
                p.cubicTo(
                    -w / 2 + w * 0.25f, -h / 2,
                    -w / 2 + w * 0.62f, -h / 2 - h * 0.05f,
                    w / 2 - w * 0.10f, -h / 2 + h * 0.34f,
                )
                // Head: kicks back from the curve's end, the way a sketched arrow does.
                val hx = w / 2 - w * 0.08f
                val hy = -h / 2 + h * 0.38f
                val head = short * 0.32f
                // This moveTo starts a new open subpath, so the two head strokes meet at the tip
                // without a line joining them to the curve's end.
                p.moveTo(hx - head * 1.0f, hy - head * 0.10f)
                p.lineTo(hx, hy)
                p.lineTo(hx - head * 0.15f, hy - head * 0.95f)
                return Pair(p, stroke)
            }
            "scribble" -> {
                // One wobbly ring, a little more than a full turn, shrinking slightly as it goes.
                val rx = w / 2 - stroke
                val ry = h / 2 - stroke
                val n = 56
                // The range 0..n is inclusive, giving 57 points. The path is left open, so the
                // stroke simply stops where the overlap ends.
                for (i in 0..n) {
                    val t = i.toDouble() / n
                    val a = t * 6.983185307179586 + -1.9207963267948966
                    // The factor combines a sine ripple of ±5% with a linear shrink that reaches
                    // 4% at the last point. The 56 here matches n.
                    val wobble = sin(i * 0.9).toFloat() * 0.05f + 1f - i / 56f * 0.04f
                    val x = (cos(a) * (rx * wobble)).toFloat()
                    val y = (sin(a) * (wobble * ry)).toFloat()
                    if (i == 0) p.moveTo(x, y) else p.lineTo(x, y)
                }
                return Pair(p, stroke)
            }
        }
        // Anything unknown falls back to a plain disc so a bad id never crashes.
        p.addOval(r, Path.Direction.CW)
        return Pair(p, null)
    }

    /** Paints one shape centred at the origin. */
    fun draw(canvas: Canvas, spec: ShapeSpec, w: Float, h: Float) {
        // strokeWidth decides both passes. A non-null value means the path is stroked at that
        // width, and null means it is filled.
        val (path, strokeWidth) = geometry(spec, w, h)
        val short = min(w, h)
        val outline = spec.outline * short
        val p = Paint(Paint.ANTI_ALIAS_FLAG)
        p.strokeCap = Paint.Cap.ROUND
        p.strokeJoin = Paint.Join.ROUND

        // Border first, painted twice as wide so half of it shows around the fill.
        if (outline > 0f || spec.shadow) {
            val o = Paint(p)
            o.color = if (outline > 0f) spec.outlineColor else spec.color
            if (strokeWidth != null) {
                o.style = Paint.Style.STROKE
                // Stroked shapes get the outline on both sides. For a ring with stroke 18 and
                // outline 0.04 on a shorter edge of 200, the rim is 34 wide under an 18-wide fill,
                // leaving 8 showing on each side.
                o.strokeWidth = strokeWidth + outline * 2
            } else {
                o.style = Paint.Style.FILL_AND_STROKE
                // Filled shapes grow by the outline all round, because a stroke of twice the
                // outline extends one outline past the path's edge.
                o.strokeWidth = outline * 2
            }
            if (spec.shadow) o.setShadowLayer(short * 0.06f, 0f, short * 0.03f, 0x88000000.toInt())
            canvas.drawPath(path, o)
        }
        // Fill on top.
        val fp = Paint(p)
        fp.color = spec.color
        if (strokeWidth != null) {
            fp.style = Paint.Style.STROKE
            fp.strokeWidth = strokeWidth
        } else {
            fp.style = Paint.Style.FILL
        }
        canvas.drawPath(path, fp)
    }
}

/**
 * Returns a new rect and leaves the receiver unchanged. A negative d grows the rect instead of
 * shrinking it.
 */
private fun RectF.insetBy(d: Float) = RectF(left + d, top + d, right - d, bottom - d)
