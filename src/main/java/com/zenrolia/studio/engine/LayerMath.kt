/*
 * Works out where and how each clip is drawn at a project time. contentSize gives the box before
 * animation in frame units. anim folds the in, out and looping combo effects into an AnimState,
 * and geom combines that state with the per-property transform values into a Geom. Offsets dx and
 * dy are fractions of frame height, so placement looks the same across aspect ratios.
 */
package com.zenrolia.studio.engine

import android.content.Context
import com.zenrolia.studio.data.Clip
import com.zenrolia.studio.data.ClipKind
import com.zenrolia.studio.data.Project
import com.zenrolia.studio.data.TextSpec
import com.zenrolia.studio.data.TrackType
import kotlin.math.cos
import kotlin.math.exp
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

/**
 * Render-side layer math: content size in frame units, animation evaluation
 * (in / out / combo), and transform + keyframes + fit math. `REF_H` is the
 * reference height text sizes are expressed in; it scales to the frame height.
 */
object LayerMath {
    const val REF_H = 1000f

    // ─── Animations ───────────────────────────────────────────────────────────

    private fun combo(s: AnimState, id: String, p: Float, t: Float): AnimState {
        // p is the 0..1 position within the cycle, so sin(p * c) makes one full wave per cycle and
        // jelly makes two. shake uses seconds t instead, so its rate is the same whatever the
        // cycle length.
        val c = 6.2831853f // 2π
        return when (id) {
            "spin_slow"       -> s.copy(rot = s.rot + 360f * p)
            "rock"            -> s.copy(rot = s.rot + 8f * sin(p * c))
            "float"           -> s.copy(dy = s.dy + 0.025f * sin(p * c))
            "jelly"           -> s.copy(scale = s.scale * (1f + 0.06f * sin(p * c * 2f)))
            "pulse"           -> s.copy(scale = s.scale * (1f + 0.08f * sin(p * c)))
            "shake"           -> s.copy(dx = s.dx + 0.01f * sin(t * 60f), dy = s.dy + 0.01f * cos(t * 53f))
            "swing"           -> s.copy(rot = s.rot + 15f * sin(p * c), dy = s.dy + 0.01f * kotlin.math.abs(sin(p * c)))
            "breathe"         -> s.copy(scale = s.scale * (1f + 0.04f * sin(p * c)), alpha = s.alpha * (0.85f + 0.15f * (1f + sin(p * c)) / 2f))
            else -> s
        }
    }

    private fun apply(s: AnimState, id: String, ph: Float, isIn: Boolean): AnimState {
        // For both in and out, ph runs 0..1 toward the fully shown state, so every effect settles
        // at rest when ph = 1. o is the remaining eased distance; for example, ph 0.5 gives e
        // 0.875 and o 0.125.
        val e = 1f - (1f - ph) * (1f - ph) * (1f - ph) // easeOutCubic
        val o = 1f - e
        return when (id) {
            "fade"     -> s.copy(alpha = s.alpha * ph)
            "zoom_in"  -> s.copy(scale = s.scale * (0.3f + 0.7f * e), alpha = s.alpha * ph)
            "zoom_out" -> s.copy(scale = s.scale * (1f + 1.2f * o), alpha = s.alpha * ph)
            "slide_l"  -> s.copy(dx = s.dx + o * (if (isIn) 0.6f else -0.6f), alpha = s.alpha * min(1f, ph * 2f))
            "slide_r"  -> s.copy(dx = s.dx - o * (if (isIn) 0.6f else -0.6f), alpha = s.alpha * min(1f, ph * 2f))
            "slide_u"  -> s.copy(dy = s.dy + o * (if (isIn) 0.5f else -0.5f), alpha = s.alpha * min(1f, ph * 2f))
            "slide_d"  -> s.copy(dy = s.dy - o * (if (isIn) 0.5f else -0.5f), alpha = s.alpha * min(1f, ph * 2f))
            "wipe"     -> s.copy(wipe = ph, wipeDir = if (isIn) 0 else 1)
            "blur"     -> s.copy(blur = s.blur + o * 24f, alpha = s.alpha * min(1f, ph * 1.5f))
            "drop"     -> s.copy(dy = s.dy - o * 0.4f, alpha = s.alpha * min(1f, ph * 2f))
            "bounce" -> {
                // A damped wave: b is 0 at ph 0, overshoots past 1 while cos is negative, then
                // settles at 1. max(0.01) keeps the scale from being exactly zero at the start.
                val b = if (ph >= 1f) 1f else 1f - exp(-6f * ph) * cos(12f * ph)
                s.copy(scale = s.scale * max(0.01f, b), alpha = s.alpha * min(1f, ph * 3f))
            }
            "pop" -> {
                // Scale rises linearly to 1.15 at ph 0.7, then falls back to 1.0 at ph 1. For
                // example, ph 0.35 gives 0.575.
                val pv = if (ph < 0.7f) ph / 0.7f * 1.15f else 1.15f - (ph - 0.7f) / 0.3f * 0.15f
                s.copy(scale = s.scale * max(0.01f, pv), alpha = s.alpha * min(1f, ph * 4f))
            }
            "flicker" -> {
                // Alternates between ph and 0.2 * ph across 14 equal bands of the phase. ph = 1
                // forces full opacity so the finished state does not flicker.
                val f = if (ph >= 1f) 1f else if ((ph * 14f).toInt() % 2 == 0) ph else 0.2f * ph
                s.copy(alpha = s.alpha * f)
            }
            "type" -> s.copy(visibleFrac = ph)
            "spin"     -> s.copy(scale = s.scale * (0.4f + 0.6f * e), rot = s.rot + o * 180f * (if (isIn) -1f else 1f), alpha = s.alpha * ph)
            else -> s
        }
    }

    /** Animation state at a project time in microseconds. */
    fun anim(c: Clip, tUs: Long): AnimState {
        val tLocal = tUs - c.startUs
        val durUs = c.durUs
        var s = AnimState()
        c.animIn?.let { a ->
            val dUs = max(1L, min(a.durUs, durUs))
            // The in phase covers the first dUs of the clip, capped at the clip length and kept at
            // least 1 µs so the division is safe. For example, a 500 ms in-animation on a 2 s clip
            // at 250 ms gives ph 0.5.
            if (tLocal < dUs) s = apply(s, a.id, (tLocal.toFloat() / dUs).coerceIn(0f, 1f), isIn = true)
        }
        c.animOut?.let { a ->
            val dUs = max(1L, min(a.durUs, durUs))
            // The out phase measures the time remaining, so ph falls from 1 to 0 over the last
            // dUs. On a short clip both phases can apply at once, each multiplying into the state.
            if (tLocal > durUs - dUs) s = apply(s, a.id, ((durUs - tLocal).toFloat() / dUs).coerceIn(0f, 1f), isIn = false)
        }
        // Combo: loops over clip-local time, cycle at least 100 ms.
        c.animCombo?.let { a ->
            val cycUs = max(100_000L, a.durUs)
            // For example, a 2 s cycle at a clip-local time of 5 s gives p 0.5.
            val p = (tLocal % cycUs).toFloat() / cycUs
            s = combo(s, a.id, p, tLocal / 1_000_000f)
        }
        return s
    }

    // ─── Visibility ───────────────────────────────────────────────────────────

    fun activeAt(clips: List<Clip>, tUs: Long): Clip? =
        clips.firstOrNull { tUs >= it.startUs && tUs < it.endUs }

    // ─── Content size ─────────────────────────────────────────────────────────

    fun orientedSize(c: Clip): Pair<Float, Float> {
        // Any rotation that is not a multiple of 180 swaps width and height. Crop edges are
        // multiplied with the source size, so l 0.25 and r 0.75 halve the width. max(1) keeps a
        // zero source size from giving a zero box.
        val swap = c.rotation % 180 != 0
        val vw = if (swap) c.srcH else c.srcW
        val vh = if (swap) c.srcW else c.srcH
        return max(1, vw) * (c.crop.r - c.crop.l) to max(1, vh) * (c.crop.b - c.crop.t)
    }

    /**
     * Content size in the units of frameW/frameH: contain-fit for image/video,
     * full frame for color, proportional to frame height for text/sticker.
     */
    fun contentSize(ctx: Context, p: Project, c: Clip, frameW: Float, frameH: Float): Pair<Float, Float> =
        when (c.kind) {
            ClipKind.Video, ClipKind.Image -> {
                val (vw, vh) = orientedSize(c)
                // Contain fit, where the smaller ratio wins. For example, 1920x1080 in a 1000x1000
                // frame scales by about 0.52, giving 1000x562.5.
                val scale = min(frameW / vw, frameH / vh)
                (vw * scale) to (vh * scale)
            }
            ClipKind.Color -> frameW to frameH
            ClipKind.Text -> {
                val ts = c.text ?: TextSpec()
                // The bitmap is requested at size times REF_H and its pixel size is scaled by
                // frameH / REF_H. That way text takes the same share of the frame height at any
                // output resolution.
                val bmp = Art.text(ctx, ts, ts.size * REF_H)
                (bmp.width * frameH / REF_H) to (bmp.height * frameH / REF_H)
            }
            ClipKind.Sticker -> {
                val key = c.sticker ?: "circle"
                // Stickers with a uri: key take their aspect ratio from a 512 decode and fill 30%
                // of the frame height, falling back to square when no bitmap loads. Built-in keys
                // use 22%.
                if (key.startsWith("uri:")) {
                    val bmp = Art.sticker(ctx, key, 512)
                    val ar = if (bmp != null && bmp.height > 0) bmp.width.toFloat() / bmp.height else 1f
                    (0.3f * frameH * ar) to (0.3f * frameH)
                } else {
                    (0.22f * frameH * Art.stickerAspect(key)) to (0.22f * frameH)
                }
            }
            else -> frameW to frameH
        }

    // ─── Full geometry at a project time ──────────────────────────────────────

    fun geom(
        ctx: Context, p: Project, c: Clip, tUs: Long,
        frameW: Float, frameH: Float,
        trackType: TrackType,
    ): Geom {
        val tLocal = tUs - c.startUs
        val t = c.transform
        val base = contentSize(ctx, p, c, frameW, frameH)
        val ani = anim(c, tUs)

        // Each property goes through c.prop with clip-local time and its static value, and then
        // the animation multiplies or adds its own part.
        var scale = c.prop("scale", tLocal, t.scale) * ani.scale
        // Ken Burns: slow 12% zoom across the clip for stills.
        if (c.kenBurns && c.kind == ClipKind.Image) {
            // k runs from 0 to 1 across the clip, so the still ends 12% larger; halfway through it
            // is 1.06.
            val k = (tLocal.toFloat() / max(1L, c.durUs)).coerceIn(0f, 1f)
            scale *= 1f + 0.12f * k
        }
        val dx = c.prop("x", tLocal, t.x) + ani.dx
        val dy = c.prop("y", tLocal, t.y) + ani.dy
        val rot = c.prop("rotation", tLocal, t.rotation) + ani.rot
        val alpha = (c.prop("opacity", tLocal, c.opacity) * ani.alpha).coerceIn(0f, 1f)

        // dx and dy are measured in frame heights from the centre. On a 1920x1080 frame, dx 0.1
        // moves the centre 108 px right of 960. Blur is scaled against a 1080-high frame, so 24
        // becomes 12 at a height of 540.
        return Geom(
            cx = frameW / 2f + dx * frameH,
            cy = frameH / 2f + dy * frameH,
            w = base.first * scale,
            h = base.second * scale,
            rotation = rot,
            alpha = alpha,
            blur = ani.blur * frameH / 1080f,
            wipe = ani.wipe,
            wipeDir = ani.wipeDir,
            // Typing reveal only applies on text tracks.
            visibleFrac = if (trackType == TrackType.Text) ani.visibleFrac else 1f,
        )
    }
}
