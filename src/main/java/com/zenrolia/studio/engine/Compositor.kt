/*
 * The GL compositor that the preview, the offscreen renders, the export and the photo editor
 * drive. render draws a project at one time into an RGBA framebuffer: the background, then every
 * visual track from Main up (Main, Overlay, Sticker, Text), Filter clips grading what lies below,
 * Effect clips post-processing it, and the captions on top. Each clip is placed by LayerMath
 * (transform, keyframes, animation) and drawn with its crop, flips, grading (adjust, filter look,
 * HSL, curves, wheels, LUT), log or HDR conversion, mask, chroma key, blend mode and opacity; two
 * overlapping Main clips are joined by their transition. Video frames come from VideoDecoder onto
 * external textures, images through ImageCache, text and stickers from Art through
 * BitmapTextureCache. Every call needs the caller's GL context current on the calling thread.
 */
package com.zenrolia.studio.engine

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.opengl.GLES20
import android.opengl.Matrix
import com.zenrolia.studio.data.BgType
import com.zenrolia.studio.data.BlendMode
import com.zenrolia.studio.data.Clip
import com.zenrolia.studio.data.ClipKind
import com.zenrolia.studio.data.Curves
import com.zenrolia.studio.data.Effects
import com.zenrolia.studio.data.LogProfiles
import com.zenrolia.studio.data.LutRef
import com.zenrolia.studio.data.Luts
import com.zenrolia.studio.data.Mask
import com.zenrolia.studio.data.MaskType
import com.zenrolia.studio.data.Looks
import com.zenrolia.studio.data.Project
import com.zenrolia.studio.data.TextSpec
import com.zenrolia.studio.data.TrackType
import com.zenrolia.studio.data.Transitions
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * [preview] renders for the screen (decoders give up quickly on a late frame, images load at
 * 2048 px); otherwise decoders wait for every frame (export) and images load at 4096 px.
 */
class Compositor(private val ctx: Context, private val preview: Boolean) {
    /**
     * When true and a clip has a proxyUri, decoder() opens the proxy instead of the full source.
     * Changing it makes the next decoder() call for a clip replace that clip's open decoder,
     * because the chosen URI no longer matches the decoder's.
     */
    private var useProxies = true
    /**
     * LUT list handed to Looks.find so filter looks can resolve against it. gradeUniforms reads it
     * on every layer draw, so a new list takes effect on the next render.
     */
    private var luts: List<LutRef> = emptyList()
    /**
     * Cap on open video decoders. trimDecoders enforces it after each render and before each new
     * decoder opens. setMaxDecoders keeps it at 1 or more.
     */
    private var maxDecoders = 4
    /**
     * Clip ids that render skips on every track, as if the clip did not cover the render time.
     */
    private var hidden: Set<String> = emptySet()
    /**
     * Clip ids drawn with animIn, animOut and animCombo cleared, so LayerMath places them without
     * their entry, exit or combo animation.
     */
    private var noAnim: Set<String> = emptySet()

    /** The last render lacked a video frame it asked for (a decoder was still catching up). */
    var incomplete = false
        private set

    /** Ids of the clips the last render drew, bottom first. */
    internal var drawn: List<String> = emptyList()
        private set

    /**
     * Size of acc and tmp. It is 0 before the first ensureSize and after release.
     */
    private var w = 0
    private var h = 0
    private var acc: Fbo? = null        // the frame being built
    private var tmp: Fbo? = null        // copy of acc read by blends and full-frame passes
    private var side1: Fbo? = null      // the two sides of a transition
    private var side2: Fbo? = null
    private var kept: Fbo? = null       // the frame kept for compare
    /**
     * Downscaled copy for readSmall. It is kept while the requested size repeats and rebuilt when
     * the size changes.
     */
    private var small: Fbo? = null
    /**
     * Downscaled ping-pong pair for the Blur background. blurA holds the blurred result after both
     * passes.
     */
    private var blurA: Fbo? = null
    private var blurB: Fbo? = null

    /**
     * Shader programs compiled on first use by program(), keyed by name. Only release frees them.
     */
    private val programs = HashMap<String, Program>()
    private val images = ImageCache()
    private val bitmaps = BitmapTextureCache()
    /**
     * Open decoders keyed by clip id. Eviction ignores the map's insertion order: trimDecoders
     * sorts by each decoder's lastUsed instead.
     */
    private val decoders = LinkedHashMap<String, VideoDecoder>()
    /**
     * URIs whose decoder failed to open. decoder() returns null for them without retrying, and
     * release does not clear this set.
     */
    private val badUris = HashSet<String>()
    /**
     * LUT textures keyed by LUT id, built once by lut() and deleted only in release.
     */
    private val lutTex = HashMap<String, Int>()
    /**
     * Mask shape textures keyed by maskTexture's key. At the end of each render, every key not
     * used during that frame is deleted.
     */
    private val maskTex = HashMap<String, Int>()
    /**
     * One 256×1 curve texture shared by all layers and rewritten by curves() before each layer
     * whose curves aren't the identity. 0 means it has not been created yet.
     */
    private var curveTex = 0
    /**
     * Lazy, so the capability query runs on the first video draw, when a GL context is current,
     * rather than at construction.
     */
    private val yuvTarget by lazy { CompositorKt.yuvTargetSupported() }
    /**
     * Per-render scratch, cleared at the start of render: ids drawn, video clip ids whose decoder
     * was used (these are spared by trimming), and mask keys in use.
     */
    private val drawnNow = ArrayList<String>()
    private val usedNow = HashSet<String>()
    private val masksNow = HashSet<String>()
    /**
     * Seconds of the render time, wrapping every hour. Shaders receive it as uTime, which seeds
     * the grain noise.
     */
    private var time = 0f

    fun setUseProxies(v: Boolean) { useProxies = v }
    fun setLuts(v: List<LutRef>) { luts = v }
    fun setHidden(v: Set<String>) { hidden = v }
    fun setNoAnim(v: Set<String>) { noAnim = v }
    /**
     * Trims at once with no ids protected. Lowering the cap can therefore close decoders that the
     * next render reopens through decoder().
     */
    fun setMaxDecoders(v: Int) { maxDecoders = v.coerceAtLeast(1); trimDecoders(emptySet()) }

    /** Frame buffers of [width] × [height]; kept while the size stays the same. */
    fun ensureSize(width: Int, height: Int) {
        // Reallocates only when the size changes or after release. kept is left as it is:
        // keepForCompare checks its size, and present samples it by uv, so any size works there.
        if (width == w && height == h && acc != null) return
        listOf(acc, tmp, side1, side2, small, blurA, blurB).forEach { it?.release() }
        // The lazily built buffers are only dropped here. render, readSmall and the Blur
        // background recreate them at the new size when they next need them.
        side1 = null; side2 = null; small = null; blurA = null; blurB = null
        w = width; h = height
        acc = Fbo(w, h); tmp = Fbo(w, h)
    }

    // ─── Frame ────────────────────────────────────────────────────────────────

    /** Draws [p] at [tUs] and returns the frame buffer holding it (valid until the next render). */
    fun render(p: Project, tUs: Long): Fbo {
        // Before any ensureSize, w and h are 0, so the first render works in 2×2 buffers.
        if (acc == null) ensureSize(max(2, w), max(2, h))
        val out = acc!!
        incomplete = false
        drawnNow.clear(); usedNow.clear(); masksNow.clear()
        // Example: tUs 3,600,500,000 wraps to 500,000 µs, which gives 0.5 s.
        time = (tUs % 3_600_000_000L) / 1_000_000f
        // Layers are flat quads composited in drawing order, so the depth test stays off.
        GLES20.glDisable(GLES20.GL_DEPTH_TEST)
        // Keeps tracks that are not hidden and are visual, Filter or Effect. They are sorted by
        // descending type order, and that order sets which track the loop below draws first.
        val tracks = p.tracks.filter { !it.hidden && (it.type.visual || it.type == TrackType.Filter || it.type == TrackType.Effect) }
            .sortedByDescending { it.type.order }
        val main = tracks.firstOrNull { it.type == TrackType.Main }
        // Main clips covering tUs, sorted by start. Index 0 is therefore the outgoing clip of an
        // overlap and index 1 the incoming one.
        val mainClips = main?.clips.orEmpty().filter { it.id !in hidden && tUs >= it.startUs && tUs < it.endUs }.sortedBy { it.startUs }
        // A transition is drawn only when at least two Main clips cover tUs and the
        // earlier-starting one carries a transition. Otherwise the first active Main clip is drawn
        // straight over the background, and any further overlapping Main clip is not drawn.
        if (mainClips.size >= 2 && mainClips[0].transition != null) {
            val a = mainClips[0]; val b = mainClips[1]
            // Each side is rendered into its own buffer, with its own background, so the
            // transition shader mixes two complete frames.
            val s1 = side1 ?: Fbo(w, h).also { side1 = it }
            val s2 = side2 ?: Fbo(w, h).also { side2 = it }
            background(p, tUs, s1); drawClip(p, a, tUs, TrackType.Main, s1)
            background(p, tUs, s2); drawClip(p, b, tUs, TrackType.Main, s2)
            // Overlap length is the outgoing end minus the incoming start, at least 1 µs. Example:
            // a ends at 5,000,000, b starts at 4,000,000 and tUs is 4,500,000. That gives dur
            // 1,000,000 and progress 0.5.
            val dur = max(1L, a.endUs - b.startUs)
            transition(a.transition!!.id, ((tUs - b.startUs).toFloat() / dur).coerceIn(0f, 1f), s1, s2, out)
        } else {
            background(p, tUs, out)
            mainClips.firstOrNull()?.let { drawClip(p, it, tUs, TrackType.Main, out) }
        }
        // The other tracks draw over out in the sorted order. Within a track, clips draw in list
        // order, so later entries cover earlier ones.
        for (t in tracks) {
            if (t.type == TrackType.Main) continue
            for (c in t.clips) {
                if (c.id in hidden || tUs < c.startUs || tUs >= c.endUs) continue
                when (t.type) {
                    // A Filter clip regrades what has been composited so far, and an Effect clip
                    // post-processes it. Every other track type draws its clip as a placed layer.
                    TrackType.Filter -> filterPass(c, tUs, out)
                    TrackType.Effect -> c.effect?.let { effectPass(c, it.id, tUs, out) }
                    else -> drawClip(p, c, tUs, t.type, out)
                }
            }
        }
        // Captions come last, so they sit above every track.
        captions(p, tUs, out)
        drawn = drawnNow.toList()
        // Decoders whose clips were not drawn this frame become eligible for eviction by idleness
        // or by count.
        trimDecoders(usedNow)
        // Deletes the mask textures of shapes not drawn this frame, so maskTex holds only the
        // current frame's masks.
        maskTex.keys.filter { it !in masksNow }.forEach { Gl.deleteTexture(maskTex.remove(it)!!) }
        return out
    }

    /** Creates the decoders of the video clips that start within the next 1.5 s. */
    fun warm(p: Project, tUs: Long) {
        // Scans every track. It only opens decoders for clips that start later than tUs but within
        // 1.5 s, and stops opening once decoders.size reaches maxDecoders. decoder() reuses an
        // open decoder for the same URI, so repeated calls cost little.
        for (t in p.tracks) for (c in t.clips) {
            if (c.kind == ClipKind.Video && c.startUs > tUs && c.startUs <= tUs + 1_500_000L && decoders.size < maxDecoders) {
                decoder(c)
            }
        }
    }

    /** Draws the last frame into the current window: letterboxed at (x, y, cw, ch) over [surround]. */
    fun output(winW: Int, winH: Int, x: Int, y: Int, cw: Int, ch: Int, surround: Int) =
        present(winW, winH, x, y, cw, ch, surround, -1f)

    /** As [output], with the frame kept by [keepForCompare] left of [split] (0..1 of the canvas). */
    fun outputCompare(winW: Int, winH: Int, x: Int, y: Int, cw: Int, ch: Int, surround: Int, split: Float) =
        present(winW, winH, x, y, cw, ch, surround, split.coerceIn(0f, 1f))

    /** Keeps a copy of the last frame for [outputCompare]. */
    fun keepForCompare() {
        // Does nothing before the first render.
        val src = acc ?: return
        // Reuses kept when it matches the frame size; otherwise it is released and reallocated.
        val k = kept?.takeIf { it.w == w && it.h == h } ?: run { kept?.release(); Fbo(w, h).also { kept = it } }
        copy(src, k)
    }

    /** The last frame scaled so its longer side is [maxSide] px; null before the first render. */
    fun readSmall(maxSide: Int): Bitmap? {
        val src = acc ?: return null
        // Example: a 1920×1080 frame with maxSide 480 gives s 0.25 and a 480×270 buffer. Each side
        // is at least 2.
        val s = maxSide.toFloat() / max(w, h)
        val sw = max(2, (w * s).roundToInt()); val sh = max(2, (h * s).roundToInt())
        val f = small?.takeIf { it.w == sw && it.h == sh } ?: run { small?.release(); Fbo(sw, sh).also { small = it } }
        copy(src, f)
        return f.read()
    }

    /**
     * Frees every GL object held here, so the same GL context must be current. Afterwards the next
     * render starts again from 2×2 buffers unless ensureSize is called. Image, bitmap, LUT and
     * mask textures are rebuilt on demand. badUris is kept.
     */
    fun release() {
        decoders.values.forEach { it.release(); Gl.deleteTexture(it.tex) }
        decoders.clear()
        images.values.forEach { Gl.deleteTexture(it.third) }; images.clear()
        bitmaps.values.forEach { Gl.deleteTexture(it) }; bitmaps.clear()
        (lutTex.values + maskTex.values + curveTex).forEach { Gl.deleteTexture(it) }
        lutTex.clear(); maskTex.clear(); curveTex = 0
        listOf(acc, tmp, side1, side2, kept, small, blurA, blurB).forEach { it?.release() }
        acc = null; tmp = null; side1 = null; side2 = null; kept = null; small = null; blurA = null; blurB = null
        programs.values.forEach { it.release() }; programs.clear()
        w = 0; h = 0
    }

    // ─── Sources ──────────────────────────────────────────────────────────────

    /** A texture to sample: [kind] 0 = 2D, 1 = external (video), 2 = external read as YUV. */
    private class Src(val tex: Int, val kind: Int, val texM: FloatArray, val color: SourceColor = SourceColor(), val solid: Int = 0)

    /**
     * URI precedence: a reversed clip's reversedUri, then the proxy when proxies are on, then the
     * original uri. It returns null when none is set.
     */
    private fun decoder(c: Clip): VideoDecoder? {
        val uri = when {
            c.reversed && c.reversedUri != null -> c.reversedUri
            useProxies && c.proxyUri != null -> c.proxyUri
            else -> c.uri
        } ?: return null
        /**
         * The same clip with the same URI reuses its decoder. A changed URI, such as after a proxy
         * toggle or a reversal, closes the old decoder and deletes its texture first.
         */
        decoders[c.id]?.let { if (it.uri == uri) return it; it.release(); Gl.deleteTexture(it.tex); decoders.remove(c.id) }
        if (uri in badUris) return null
        /**
         * Evicts down to maxDecoders - 1 to leave a slot for the new decoder. Decoders already
         * used this frame are spared.
         */
        trimDecoders(usedNow, maxDecoders - 1)
        /**
         * External OES texture that the decoder fills. It is deleted again if construction throws,
         * and the URI is then remembered in badUris.
         */
        val tex = Gl.oesTexture()
        /**
         * Patient decoding, which waits for every frame, is used only when not previewing.
         */
        return runCatching { VideoDecoder(ctx, uri, tex, patient = !preview) }
            .onFailure { badUris += uri; Gl.deleteTexture(tex); android.util.Log.w("Wake", "decoder $uri", it) }
            .getOrNull()?.also { decoders[c.id] = it }
    }

    /** Releases idle decoders (unused for 3 s) and the least recently used beyond [limit]. */
    private fun trimDecoders(keep: Set<String>, limit: Int = maxDecoders) {
        // Works in two stages. First it drops decoders not in keep that have been idle over 3 s.
        // Then, while the count still exceeds limit, it drops the least recently used decoders not
        // in keep. Kept decoders are never dropped, so the count can stay above limit. Example:
        // limit 4, five decoders, none idle, one kept: n starts at 5, the oldest of the other four
        // goes, and n becomes 4.
        val now = System.nanoTime()
        val drop = decoders.entries.filter { it.key !in keep && now - it.value.lastUsed > 3_000_000_000L }.map { it.key }.toMutableList()
        val rest = decoders.entries.filter { it.key !in drop && it.key !in keep }.sortedBy { it.value.lastUsed }
        var n = decoders.size - drop.size
        for (e in rest) { if (n <= limit) break; drop += e.key; n-- }
        drop.forEach { k -> decoders.remove(k)?.let { it.release(); Gl.deleteTexture(it.tex) } }
    }

    private fun image(uri: String): Src? {
        // The key includes preview, so screen renders and exports keep separate textures at their
        // own load sizes.
        val key = "$uri|$preview"
        val e = images[key] ?: run {
            val bmp = MediaProbe.bitmap(ctx, uri, if (preview) 2048 else 4096) ?: return null
            // The cache holds width, height and texture id, and the bitmap is recycled once
            // uploaded. The Image background later reads the width and height from this entry for
            // its cover fit.
            Triple(bmp.width, bmp.height, Gl.texture(bmp)).also { bmp.recycle(); images[key] = it }
        }
        // FLIP because bitmap rows run top-down.
        return Src(e.third, 0, FLIP)
    }

    /**
     * One texture per Bitmap key via getOrPut, so a new Bitmap instance gets a new upload.
     */
    private fun bitmapSrc(bmp: Bitmap): Src = Src(bitmaps.getOrPut(bmp) { Gl.texture(bmp) }, 0, FLIP)

    private fun source(c: Clip, tUs: Long): Src? = when (c.kind) {
        ClipKind.Video -> decoder(c)?.let { d ->
            usedNow += c.id
            val s = c.sourceAt(tUs)
            // A reversed file plays backwards, so the position is mirrored. Example: srcDurUs 10 s
            // and source time 3 s read at 7 s, with a floor of 0.
            val at = if (c.reversed && d.uri == c.reversedUri) (c.srcDurUs - s).coerceAtLeast(0) else s
            val ok = d.frameAt(at)
            // The layer is still drawn when a frame exists but the target time was not reached.
            // Only a missing frame skips the layer.
            if (!ok || !d.reached) incomplete = true
            if (!ok) null else {
                val sc = SourceColor.of(ctx, c.uri)
                // Kind 2 reads YUV directly only when the device supports the YUV target and the
                // source is 10-bit or BT.2020. Other videos use the plain external sampler.
                // SourceColor feeds decodeUniforms.
                Src(d.tex, if (yuvTarget && (sc.tenBit || sc.bt2020)) 2 else 1, d.matrix, sc)
            }
        }
        ClipKind.Image -> c.uri?.let { image(it) }
        // A Color clip needs no texture. solid = 1 lets layer choose a flat or gradient fill from
        // color and color2.
        ClipKind.Color -> Src(0, 0, FLIP, solid = 1)
        // Text is rasterised at its size times the frame height, with the height capped at 2000
        // px.
        ClipKind.Text -> bitmapSrc(Art.text(ctx, c.text ?: TextSpec(), (c.text ?: TextSpec()).size * h.coerceAtMost(2000)))
        ClipKind.Sticker -> {
            val key = c.sticker ?: "circle"
            // Sticker size is rounded to a multiple of 64 between 64 and 2048. Example with h
            // 1080: 0.22 × 1080 / 64 ≈ 3.71, which rounds to 4 and gives 256 px. A "uri:" sticker
            // uses 0.3: 5.06 rounds to 5 and gives 320 px.
            val px = ((if (key.startsWith("uri:")) 0.3f else 0.22f) * h / 64f).roundToInt().coerceIn(1, 32) * 64
            Art.sticker(ctx, key, px)?.let { bitmapSrc(it) }
        }
        else -> null
    }

    // ─── Layers ───────────────────────────────────────────────────────────────

    private fun drawClip(p: Project, c0: Clip, tUs: Long, type: TrackType, target: Fbo) {
        // Stripping the animations here changes only this draw's copy, not the project.
        val c = if (c0.id in noAnim) c0.copy(animIn = null, animOut = null, animCombo = null) else c0
        if (!c.isVisual) return
        // LayerMath returns centre, size, rotation, alpha, blur and reveal at tUs, in the target's
        // pixels.
        val g = LayerMath.geom(ctx, p, c, tUs, target.w.toFloat(), target.h.toFloat(), type)
        // Clips that are transparent or under half a pixel are skipped before source(). Such a
        // video clip is therefore neither decoded nor marked used this frame.
        if (g.alpha <= 0f || g.w < 0.5f || g.h < 0.5f) return
        val src = source(c, tUs) ?: return
        // Local time from the clip start drives the grading uniforms.
        layer(target, src, g, c, tUs - c.startUs)
        drawnNow += c.id
    }

    /** A full-frame geometry for [f]. */
    private fun full(f: Fbo, alpha: Float = 1f) = Geom(f.w / 2f, f.h / 2f, f.w.toFloat(), f.h.toFloat(), 0f, alpha)

    /**
     * Draws [src] placed by [g] into [target] with [c]'s look (null: plain). Blend modes other than
     * Normal read the target through a copy in tmp.
     */
    private fun layer(target: Fbo, src: Src, g: Geom, c: Clip?, localUs: Long, blendOff: Boolean = false) {
        val blend = c?.blend ?: BlendMode.Normal
        // GL cannot sample a texture while drawing into it, so for non-Normal blends the target is
        // copied into tmp first and the shader reads it as uDst.
        if (blend != BlendMode.Normal) copy(target, tmp!!)
        // Program chosen by source kind: plain 2D, external, or external read as YUV.
        val pr = program(when (src.kind) { 1 -> "layerOes"; 2 -> "layerYuv"; else -> "layer2d" })
        target.bind()
        pr.use()
        val m = FloatArray(16)
        // The ortho matrix has bottom = height and top = 0, so (0,0) is the top-left pixel and y
        // grows downward. The unit quad (−1..1) is then moved to the centre, rotated by degrees
        // about z, and scaled to g.w × g.h.
        Matrix.orthoM(m, 0, 0f, target.w.toFloat(), target.h.toFloat(), 0f, -1f, 1f)
        Matrix.translateM(m, 0, g.cx, g.cy, 0f)
        Matrix.rotateM(m, 0, g.rotation, 0f, 0f, 1f)
        Matrix.scaleM(m, 0, g.w / 2f, g.h / 2f, 1f)
        pr.m4("uMvp", m)
        pr.m4("uTexM", src.texM)
        pr.tex("uTex", 0, src.tex, external = src.kind != 0)
        // For Normal blending nothing is read back, so unit 1 is unbound.
        pr.tex("uDst", 1, if (blend != BlendMode.Normal) tmp!!.tex else 0)
        pr.f2("uSize", g.w, g.h)
        pr.f("uTime", time)
        // uKind: 0 samples the texture, 1 fills with color, and 2 fills a vertical gradient from
        // color to color2.
        pr.f("uKind", if (src.solid == 0) 0f else if (c?.color2 != null) 2f else 1f)
        pr.rgba("uCol", c?.color ?: 0); pr.rgba("uCol2", c?.color2 ?: 0)
        val t = c?.transform
        // Flips mirror the sampling coordinates about the centre in raw(), before the crop is
        // applied.
        pr.f2("uFlip", if (t?.flipH == true) -1f else 1f, if (t?.flipV == true) -1f else 1f)
        val cr = c?.crop
        pr.f4("uCrop", cr?.l ?: 0f, cr?.t ?: 0f, cr?.r ?: 1f, cr?.b ?: 1f)
        // Clip rotation is reduced to quarter turns 0..3, with negatives wrapped. Example: −90
        // gives 270 and then 3. The crop angle goes to radians.
        pr.f2("uSrcRot", (((c?.rotation ?: 0) % 360 + 360) % 360 / 90).toFloat(), Math.toRadians((cr?.angle ?: 0f).toDouble()).toFloat())
        pr.f("uAlpha", g.alpha)
        // Blur is expressed as a fraction of the layer's smaller side. Example: 10 px on a 400×200
        // layer gives 0.05. The shader then averages a 7×7 grid of samples spread over that
        // distance.
        pr.f("uBlur", g.blur / max(1f, min(g.w, g.h)))
        // A negative wipe turns the wipe off in the shader. visibleFrac below 1 hides everything
        // right of that fraction of the layer's width.
        pr.f4("uReveal", g.wipe, g.wipeDir.toFloat(), g.visibleFrac, 0f)
        // The shader takes a value below 0.5 as the plain premultiplied output and higher values
        // as blendf cases. The mapping therefore follows BlendMode's declaration order.
        pr.f("uBlend", (blend.ordinal).toFloat())
        // Shader order: base (with blur), unpremultiply, log or HDR decode, chroma key, sharpen
        // and grade when enabled, then alpha times opacity, mask and reveal, then the blend.
        decodeUniforms(pr, c, src.color)
        gradeUniforms(pr, c, localUs)
        maskUniforms(pr, c?.mask)
        val k = c?.chroma
        pr.f("uKeyOn", if (k?.enabled == true) 1f else 0f)
        pr.rgb("uKeyCol", k?.color ?: 0)
        pr.f4("uKeyP", k?.intensity ?: 0f, k?.smoothness ?: 0f, k?.spill ?: 0f, k?.shadow ?: 0f)
        // Premultiplied "over" (ONE, ONE_MINUS_SRC_ALPHA) matches the shader writing rgb × a.
        // Other blend modes, and blendOff, write without GL blending, and the shader output
        // replaces the pixel. For blend modes that output already includes the composite with tmp.
        if (blend == BlendMode.Normal && !blendOff) {
            GLES20.glEnable(GLES20.GL_BLEND); GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)
        } else GLES20.glDisable(GLES20.GL_BLEND)
        Gl.drawQuad()
        // Blending is left off because the copy, blur, effect and transition passes expect it off.
        GLES20.glDisable(GLES20.GL_BLEND)
    }

    /** Log footage and HDR transfer: uDec = (log profile, log strength, hdr curve, BT.2020). */
    private fun decodeUniforms(pr: Program, c: Clip?, sc: SourceColor) {
        val log = c?.log
        // A log profile counts only while log.on is set.
        val prof = log?.profile?.takeIf { log.on }
        val lutId = prof?.takeIf { it.startsWith("lut:") }?.removePrefix("lut:")
        // idx 0 means off. 1 and up is the built-in profile's index plus 1; an unknown id makes
        // indexOfFirst return −1, which gives 0. 6 selects a LUT-based profile bound on unit 4, or
        // 0 when that LUT fails to load.
        val idx = when {
            prof == null -> 0
            lutId != null -> if (lut(lutId, 4, pr, "uLogLut", "uLogN")) 6 else 0
            else -> LogProfiles.all.indexOfFirst { it.id == prof } + 1
        }
        // Clears unit 4 when no LUT log profile is in use.
        if (lutId == null) pr.tex("uLogLut", 4, 0)
        // z is 1 for hlg and 2 for pq. In the shader any HDR curve takes precedence, and the log
        // settings are then ignored.
        pr.f4("uDec", idx.toFloat(), log?.strength ?: 0f, if (sc.hlg) 1f else if (sc.pq) 2f else 0f, if (sc.bt2020) 1f else 0f)
    }

    /** Adjust + filter look (at its strength) + curves, wheels and LUT of [c]; all neutral for null. */
    private fun gradeUniforms(pr: Program, c: Clip?, localUs: Long) {
        // A default Adjust supplies neutral values for a null clip.
        val a = c?.adjust ?: com.zenrolia.studio.data.Adjust()
        val f = c?.filter?.let { Looks.find(it, luts) }
        // Look values are scaled by filterStrength, and count as 0 without a look. Example:
        // exposure 0.2 plus a look exposure of 0.5 at strength 0.4 gives uG1.x = 0.4.
        val k = if (f != null) c.filterStrength else 0f
        fun fv(x: Float?) = (x ?: 0f) * k
        pr.f4("uG1", a.exposure + fv(f?.exposure), a.contrast + fv(f?.contrast), a.saturation + fv(f?.saturation), a.vibrance + fv(f?.vibrance))
        pr.f4("uG2", a.temperature + fv(f?.warmth), a.tint + fv(f?.tint), a.highlights + fv(f?.highlights), a.shadows + fv(f?.shadows))
        pr.f4("uG3", a.fade + fv(f?.fade), fv(f?.hue), a.grain + fv(f?.grain), a.vignette + fv(f?.vignette))
        // Hue, mono, sepia, split and leak come only from the look. brightness comes only from
        // Adjust.
        pr.f4("uG4", a.sharpen + fv(f?.sharpen), fv(f?.mono), fv(f?.sepia), a.brightness)
        pr.rgb("uShT", f?.shadowTint ?: 0); pr.rgb("uHiT", f?.highTint ?: 0)
        val hsl = FloatArray(24)
        // Only the first 8 HSL bands are sent, and missing bands stay 0.
        a.hsl.take(8).forEachIndexed { i, b -> hsl[i * 3] = b.hue; hsl[i * 3 + 1] = b.sat; hsl[i * 3 + 2] = b.lum }
        pr.f3v("uHsl", hsl)
        // Each wheel gives its colour offset, plus lum × 0.2 on all three channels. Example: lum
        // 0.5 adds 0.1. The first three wheels drive lift, gamma and gain, and missing wheels send
        // 0.
        val wh = a.wheels.map { Grading.wheelOffset(it) to it.lum }
        fun wv(i: Int, name: String) = wh.getOrNull(i).let { e -> pr.f3(name, (e?.first?.first ?: 0f) + (e?.second ?: 0f) * 0.2f,
            (e?.first?.second ?: 0f) + (e?.second ?: 0f) * 0.2f, (e?.first?.third ?: 0f) + (e?.second ?: 0f) * 0.2f) }
        wv(0, "uLift"); wv(1, "uGam"); wv(2, "uGain")
        val curvesOn = !a.curves.isIdentity
        // Uploaded right before this layer draws, because curveTex is shared by every layer.
        if (curvesOn) curves(a.curves)
        pr.tex("uCurve", 2, if (curvesOn) curveTex else 0)
        // The clip's own LUT wins over the look's. Its mix is lutStrength for the clip's own LUT
        // and filterStrength for the look's. It is 0 when there is no LUT or it can't be loaded,
        // and unit 3 is then unbound.
        val lutId = a.lut ?: f?.lut
        val lutMix = when {
            lutId == null -> 0f
            !lut(lutId, 3, pr, "uLutT", "uLutN") -> 0f
            a.lut != null -> a.lutStrength
            else -> k
        }
        if (lutMix == 0f) pr.tex("uLutT", 3, 0)
        // uFlags.x switches the whole sharpen and grade block. It stays off for a null clip, as
        // with captions or image backgrounds, and for a clip with a default Adjust and no look.
        val any = c != null && (a != com.zenrolia.studio.data.Adjust() || f != null)
        pr.f4("uG5", fv(f?.split), fv(f?.leak), if (curvesOn) 1f else 0f, lutMix)
        // uFlags.y runs the per-band HSL loop only when some band is non-zero. uFlags.z carries
        // the local time in seconds.
        pr.f4("uFlags", if (any) 1f else 0f, if (a.hsl.any { it.hue != 0f || it.sat != 0f || it.lum != 0f }) 1f else 0f, localUs / 1_000_000f, 0f)
    }

    /** Binds LUT [id] (tiled 2D: N*N × N) on [unit]; false when it can't be loaded. */
    private fun lut(id: String, unit: Int, pr: Program, sampler: String, sizeName: String): Boolean {
        // A failed load returns false, and callers treat that as no LUT. The texture is cached by
        // id, so once built it is not rebuilt from a later load of the same id.
        val l = Luts.load(ctx, id) ?: return false
        val tex = lutTex.getOrPut(id) {
            val n = l.size
            // n³ RGBA texels in an (n·n) × n texture. Example: n = 33 gives 1089 × 33.
            val buf = ByteBuffer.allocateDirect(n * n * n * 4).order(ByteOrder.nativeOrder())
            // Green picks the row, blue then red pick the column b·n + r. The source data holds
            // three floats per entry, with red varying fastest, then green, then blue. lut3 in the
            // shader samples x = b·n + r and y = g, and mixes two neighbouring blue slices.
            for (g in 0 until n) for (b in 0 until n) for (r in 0 until n) {
                val i = ((b * n + g) * n + r) * 3
                // Each value is clamped to 0..1 and quantised to 8 bits, with alpha written as
                // 255.
                for (k in 0 until 3) buf.put((l.data[i + k].coerceIn(0f, 1f) * 255f).roundToInt().toByte())
                buf.put(255.toByte())
            }
            buf.position(0)
            Gl.rgbaTexture(n * n, n, buf)
        }
        pr.tex(sampler, unit, tex)
        pr.f(sizeName, l.size.toFloat())
        return true
    }

    /** 256×1 curve table: r, g, b curves in RGB and the master curve in alpha. */
    private fun curves(cv: Curves) {
        // Each curve becomes a 256-entry table. rgb is the master curve.
        val r = CurveMath.table(cv.r); val g = CurveMath.table(cv.g); val b = CurveMath.table(cv.b); val m = CurveMath.table(cv.rgb)
        val buf = ByteBuffer.allocateDirect(256 * 4).order(ByteOrder.nativeOrder())
        // Per entry the bytes are r, g, b and master. The shader applies the master from alpha
        // first, then each channel's own curve, remapping values to texel centres between the two
        // lookups.
        for (i in 0 until 256) for (v in floatArrayOf(r[i], g[i], b[i], m[i])) buf.put((v * 255f).roundToInt().toByte())
        buf.position(0)
        // Passes the current id back and stores the id returned.
        curveTex = Gl.rgbaTexture(256, 1, buf, curveTex)
    }

    /** uMask = (type, invert, feather, round); uMaskR = box (x, y, w, h); uMaskA = rotation. */
    private fun maskUniforms(pr: Program, m: Mask?) {
        // Codes match maskA in the shader: 1 linear edge, 2 mirrored band, 3 ellipse, 4 rounded
        // rectangle, 5 texture inside the mask box, and 6 texture over the whole layer uv.
        val type = when (m?.type) {
            null, MaskType.None -> 0
            MaskType.Linear -> 1; MaskType.Mirror -> 2; MaskType.Circle -> 3; MaskType.Rectangle -> 4
            MaskType.Heart, MaskType.Star -> 5
            // A path with fewer than three points turns the mask off.
            MaskType.Path -> if (m.path.size >= 3) 6 else 0
        }
        // A texture is built and bound only for codes 5 and 6.
        pr.tex("uMaskTex", 5, if (type >= 5) maskTexture(m!!) else 0)
        pr.f4("uMask", type.toFloat(), if (m?.invert == true) 1f else 0f, m?.feather ?: 0f, m?.round ?: 0f)
        // Defaults give a box centred on the layer and covering all of it.
        pr.f4("uMaskR", m?.x ?: 0.5f, m?.y ?: 0.5f, m?.w ?: 1f, m?.h ?: 1f)
        // Degrees are converted to radians, and the shader rotates points by the negative angle
        // into the mask's frame.
        pr.f("uMaskA", Math.toRadians((m?.rotation ?: 0f).toDouble()).toFloat())
    }

    /** Heart and star fill their box; a custom path is drawn in layer coordinates. Feathered by blur. */
    private fun maskTexture(m: Mask): Int {
        // The key includes the point list even for heart and star, so those textures are shared
        // only when their paths are equal too.
        val key = "${m.type}|${m.feather}|${m.path}"
        // Marking the key keeps the texture past this render's cleanup.
        masksNow += key
        return maskTex.getOrPut(key) {
        // Rasterised at 256×256 whatever the layer size.
        val n = 256
        val bmp = Bitmap.createBitmap(n, n, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            // -1 is opaque white in ARGB, and the shader reads only the alpha.
            color = -1
            // Feather softens the edge by blur. Example: feather 0.2 gives a radius of 25.6 px,
            // with a minimum of 0.5.
            if (m.feather > 0f) maskFilter = BlurMaskFilter(max(0.5f, m.feather * n / 2f), BlurMaskFilter.Blur.NORMAL)
        }
        // The shape shrinks as feather grows. Feather 0 gives 128, feather 0.2 gives 102.4, and
        // feather 0.9 or more gives 12.8.
        val inset = n * (0.5f - min(0.45f, m.feather / 2f))
        val path = when (m.type) {
            MaskType.Heart -> Art.heart(n / 2f, n / 2f, inset * 2f)
            // The star's outer radius is inset and its inner radius 0.45 of that, with 5 points.
            MaskType.Star -> Art.star(n / 2f, n / 2f, inset, inset * 0.45f, 5)
            else -> Path().apply { m.path.forEachIndexed { i, pt -> if (i == 0) moveTo(pt.x * n, pt.y * n) else lineTo(pt.x * n, pt.y * n) }; close() }
        }
        // The Path-type branch maps points from 0..1 to texture pixels, and close() joins the last
        // point back to the first.
        Canvas(bmp).drawPath(path, paint)
        Gl.texture(bmp).also { bmp.recycle() }
        }
    }

    // ─── Full-frame passes ────────────────────────────────────────────────────

    private fun program(name: String): Program = programs.getOrPut(name) {
        // The layer variants share LAYER_HEAD and LAYER_FS and differ only in the sampler
        // declaration and the TEX macro. layerYuv compiles under ES 3.0. Any other name, such as
        // "fx", compiles FX_FS.
        when (name) {
            "layer2d" -> Program(LAYER_VS, LAYER_HEAD + "uniform sampler2D uTex;\n#define TEX texture2D\n" + LAYER_FS)
            "layerOes" -> Program(LAYER_VS, "#extension GL_OES_EGL_image_external : require\n" + LAYER_HEAD +
                "uniform samplerExternalOES uTex;\n#define TEX texture2D\n" + LAYER_FS)
            "layerYuv" -> Program(ES3_VS + LAYER_VS, "#version 300 es\n#extension GL_EXT_YUV_target : require\n" + LAYER_HEAD +
                "uniform __samplerExternal2DY2YEXT uTex;\n#define YUV 1\n#define TEX texture\n" + LAYER_FS)
            "blit" -> Program(FULL_VS, BLIT_FS)
            "blur" -> Program(FULL_VS, BLUR_FS)
            "trans" -> Program(FULL_VS, TRANS_FS)
            else -> Program(FULL_VS, FX_FS)
        }
    }

    /** Copies [from] into [to] (scaled to its size). */
    private fun copy(from: Fbo, to: Fbo) {
        // Blending is off, so the copy replaces the destination. BLIT_FS samples by uv, so a
        // different destination size scales the image.
        to.bind()
        GLES20.glDisable(GLES20.GL_BLEND)
        val pr = program("blit"); pr.use()
        // uSplit −1 makes BLIT_FS sample uA everywhere. Binding both samplers to the same texture
        // leaves no unit pointing at a stale texture.
        pr.tex("uA", 0, from.tex); pr.tex("uB", 1, from.tex)
        pr.f("uSplit", -1f); pr.f2("uRes", to.w.toFloat(), to.h.toFloat())
        Gl.drawQuad()
    }

    private fun present(winW: Int, winH: Int, x: Int, y: Int, cw: Int, ch: Int, surround: Int, split: Float) {
        // Does nothing before the first render.
        val src = acc ?: return
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        GLES20.glViewport(0, 0, winW, winH)
        // Surround is packed RGB, and alpha is forced to 1.
        GLES20.glClearColor(((surround shr 16) and 255) / 255f, ((surround shr 8) and 255) / 255f, (surround and 255) / 255f, 1f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        // y is measured from the window top, while the GL viewport origin is bottom-left. Example:
        // winH 2000, y 100 and ch 1000 give 900.
        GLES20.glViewport(x, winH - y - ch, cw, ch)
        GLES20.glDisable(GLES20.GL_BLEND)
        val pr = program("blit"); pr.use()
        // The kept frame goes on uB, the left side, with the current frame as fallback. A negative
        // split leaves uA everywhere.
        pr.tex("uA", 0, src.tex); pr.tex("uB", 1, if (split >= 0f) (kept ?: src).tex else src.tex)
        pr.f("uSplit", split); pr.f2("uRes", cw.toFloat(), ch.toFloat())
        Gl.drawQuad()
    }

    private fun background(p: Project, tUs: Long, f: Fbo) {
        val bg = p.background
        // Every background type starts with the base colour, so gradient, image and blur layers
        // draw over it.
        f.clear(((bg.color shr 16) and 255) / 255f, ((bg.color shr 8) and 255) / 255f, (bg.color and 255) / 255f, 1f)
        when (bg.type) {
            BgType.Color -> Unit
            // A gradient is drawn as a full-frame Color clip with color2, which selects the
            // vertical gradient fill.
            BgType.Gradient -> layer(f, Src(0, 0, FLIP, solid = 1), full(f), Clip(kind = ClipKind.Color, color = bg.color, color2 = bg.color2), 0)
            // The image is cover-fitted using the width and height cached by image(). A null clip
            // means no grading.
            BgType.Image -> bg.image?.let { uri -> image(uri)?.let { s -> images["$uri|$preview"]?.let { e -> layer(f, s, cover(f, e.first, e.second), null, 0) } } }
            BgType.Blur -> {
                // Uses the first Main clip covering tUs whose kind is Video or Image. It reads
                // p.tracks directly.
                val c = p.tracks.firstOrNull { it.type == TrackType.Main }?.clips
                    ?.firstOrNull { tUs >= it.startUs && tUs < it.endUs && (it.kind == ClipKind.Video || it.kind == ClipKind.Image) } ?: return
                // Downscale factor from 8 (blur 0) to 72 (blur 8). Example: blur 8 turns 1920×1080
                // into 26×15.
                val div = 8 * (bg.blur.coerceIn(0, 8) + 1)
                val bw = max(2, w / div); val bh = max(2, h / div)
                val a = blurA?.takeIf { it.w == bw && it.h == bh } ?: run { blurA?.release(); Fbo(bw, bh).also { blurA = it } }
                val b = blurB?.takeIf { it.w == bw && it.h == bh } ?: run { blurB?.release(); Fbo(bw, bh).also { blurB = it } }
                // Cleared to opaque black, so the cover-fitted frame blurs over black.
                a.clear(0f, 0f, 0f, 1f)
                val (vw, vh) = LayerMath.orientedSize(c)
                // The clip keeps its look, but blend, mask, opacity and keyframes are neutralised.
                // source() also marks its decoder used this frame.
                source(c, tUs)?.let { layer(a, it, cover(a, vw, vh), c.copy(blend = BlendMode.Normal, mask = Mask(), opacity = 1f, keyframes = emptyMap()), tUs - c.startUs) }
                val pr = program("blur")
                // Two separable passes: a horizontal pass from a to b with one texel of step in x,
                // then a vertical pass from b to a. The result ends in a.
                for ((from, to, dx) in listOf(Triple(a, b, 1f), Triple(b, a, 0f))) {
                    to.bind(); pr.use(); pr.tex("uA", 0, from.tex)
                    pr.f2("uDir", dx / bw, (1f - dx) / bh)
                    Gl.drawQuad()
                }
                // Blending was left off by layer, so this upscaled blit replaces the background
                // colour in f.
                f.bind(); val bp = program("blit"); bp.use()
                bp.tex("uA", 0, a.tex); bp.tex("uB", 1, a.tex); bp.f("uSplit", -1f); bp.f2("uRes", w.toFloat(), h.toFloat())
                Gl.drawQuad()
            }
        }
    }

    /** Centre-crop fill of a [sw]×[sh] source over [f]. */
    private fun cover(f: Fbo, sw: Float, sh: Float): Geom {
        // Uses the larger scale, so the source overflows one axis and the frame edges crop it.
        // Example: a 1080×1920 source on a 1920×1080 frame scales by 1.78 to about 1920×3413.
        val s = max(f.w / max(1f, sw), f.h / max(1f, sh))
        return Geom(f.w / 2f, f.h / 2f, sw * s, sh * s, 0f, 1f)
    }

    private fun cover(f: Fbo, sw: Int, sh: Int) = cover(f, sw.toFloat(), sh.toFloat())

    /** A Filter-track clip grades everything drawn so far, at the clip's opacity. */
    private fun filterPass(c: Clip, tUs: Long, out: Fbo) {
        // Opacity is taken at the clip's local time, times the animation alpha, and clamped to
        // 0..1.
        val alpha = (c.prop("opacity", tUs - c.startUs, c.opacity) * LayerMath.anim(c, tUs).alpha).coerceIn(0f, 1f)
        if (alpha <= 0f) return
        // The frame so far is copied so it can be both read and drawn over.
        copy(out, tmp!!)
        // The copy is drawn over the frame as a full-frame layer with the clip's look. IDENTITY is
        // used because framebuffer textures need no row flip. Crop, transform, rotation, mask and
        // key are neutralised. For an opaque frame the premultiplied blend gives graded × alpha +
        // original × (1 − alpha).
        layer(out, Src(tmp!!.tex, 0, Gl.IDENTITY), full(out, alpha), c.copy(blend = BlendMode.Normal, mask = Mask(), chroma = c.chroma.copy(enabled = false),
            crop = com.zenrolia.studio.data.Crop(), transform = com.zenrolia.studio.data.Transform(), rotation = 0), tUs - c.startUs)
        drawnNow += c.id
    }

    private fun effectPass(c: Clip, id: String, tUs: Long, out: Fbo) {
        // An unknown effect id draws nothing and is not recorded in drawn.
        val def = Effects.find(id) ?: return
        val e = c.effect!!
        // Copied first because the shader reads the frame while out is being overwritten.
        copy(out, tmp!!)
        out.bind()
        GLES20.glDisable(GLES20.GL_BLEND)
        val pr = program("fx"); pr.use()
        pr.tex("uA", 0, tmp!!.tex)
        pr.f("uId", def.shader.toFloat())
        val local = tUs - c.startUs
        // Example: a 2 s clip at local 0.5 s with speed 2 gives uP.x = 1 and uP.y = 0.25.
        pr.f4("uP", local / 1_000_000f * e.speed, (local.toFloat() / max(1L, c.durUs)).coerceIn(0f, 1f), e.intensity, 0f)
        pr.rgb("uC", e.color)
        pr.f2("uRes", out.w.toFloat(), out.h.toFloat())
        Gl.drawQuad()
        drawnNow += c.id
    }

    private fun transition(id: String, progress: Float, a: Fbo, b: Fbo, out: Fbo) {
        out.bind()
        // Blending is off, so the mix replaces out entirely.
        GLES20.glDisable(GLES20.GL_BLEND)
        val pr = program("trans"); pr.use()
        pr.tex("uA", 0, a.tex); pr.tex("uB", 1, b.tex)
        // An unknown transition id falls back to shader 1, which is a plain crossfade in TRANS_FS.
        pr.f("uId", (Transitions.find(id)?.shader ?: 1).toFloat())
        pr.f("uT", progress)
        pr.f2("uRes", out.w.toFloat(), out.h.toFloat())
        Gl.drawQuad()
    }

    /** The caption showing at [tUs], placed by the caption style; karaoke lights words as time passes. */
    private fun captions(p: Project, tUs: Long, out: Fbo) {
        // Only the first caption covering tUs is drawn.
        val cap = p.captions.firstOrNull { tUs >= it.startUs && tUs < it.endUs } ?: return
        val st = p.captionStyle
        val words = cap.text.split(Regex("\\s+")).size
        // Words lit so far. Example: 4 words over 2 s at 1.1 s elapsed gives 2.2, truncated to 2,
        // plus 1, so 3. It is −1 when the style has no highlight.
        val lit = if (st.text.highlight != null) ((tUs - cap.startUs) * words / max(1L, cap.endUs - cap.startUs)).toInt() + 1 else -1
        val bmp = Art.text(ctx, st.text.copy(text = cap.text), st.text.size * out.h, lit)
        // Horizontally centred, and pushed down from the frame centre by st.y × frame height,
        // since layer y grows downward.
        layer(out, bitmapSrc(bmp), Geom(out.w / 2f, out.h / 2f + st.y * out.h, bmp.width.toFloat(), bmp.height.toFloat(), 0f, 1f), null, 0)
    }

    /**
     * Holds the bitmap texture matrix and the shader sources that program() compiles lazily by
     * name.
     */
    companion object {
        /** Texture matrix for bitmaps: GL's t runs bottom-up, a bitmap's rows top-down. */
        private val FLIP = FloatArray(16).also { Matrix.setIdentityM(it, 0); it[5] = -1f; it[13] = 1f }

        /**
         * Prefix for the layerYuv vertex shader. It supplies the version line, which must come
         * first, and maps attribute and varying to ES 3.0 keywords so LAYER_VS compiles unchanged.
         */
        private const val ES3_VS = "#version 300 es\n#define attribute in\n#define varying out\n"

        /**
         * Full-screen quad: aPos spans −1..1, and vUv maps it to 0..1 for the copy, blur,
         * transition and effect passes.
         */
        private const val FULL_VS = """
attribute vec2 aPos;
varying vec2 vUv;
void main() { vUv = aPos * 0.5 + 0.5; gl_Position = vec4(aPos, 0.0, 1.0); }
"""

        /**
         * vUv is the layer's own 0..1 coordinate, which raw() crops and samples. vDst is the
         * pixel's 0..1 position in the target, used to read uDst when blending.
         */
        private const val LAYER_VS = """
attribute vec2 aPos;
uniform mat4 uMvp;
varying vec2 vUv;
varying vec2 vDst;
void main() {
    vec4 p = uMvp * vec4(aPos, 0.0, 1.0);
    gl_Position = p;
    vUv = aPos * 0.5 + 0.5;
    vDst = p.xy * 0.5 + 0.5;
}
"""

        /**
         * Uses high precision where available. Under ES 3.0 it maps varying to in and texture2D to
         * texture, and declares the output that OUT names.
         */
        private const val LAYER_HEAD = """
#ifdef GL_FRAGMENT_PRECISION_HIGH
precision highp float;
#else
precision mediump float;
#endif
#if __VERSION__ >= 300
#define varying in
#define texture2D texture
out vec4 fragOut;
#define OUT fragOut
#else
#define OUT gl_FragColor
#endif
"""

        /** The layer shader: source, decode, key, grade, mask, reveal, blend. */
        private const val LAYER_FS = """
varying vec2 vUv;
varying vec2 vDst;
uniform mat4 uTexM;
uniform sampler2D uDst, uCurve, uLutT, uLogLut, uMaskTex;
uniform vec2 uSize, uFlip, uSrcRot;
uniform vec4 uCol, uCol2, uCrop, uReveal, uDec, uG1, uG2, uG3, uG4, uG5, uFlags, uMask, uMaskR, uKeyP;
uniform vec3 uShT, uHiT, uLift, uGam, uGain, uKeyCol;
uniform vec3 uHsl[8];
uniform float uKind, uAlpha, uBlur, uBlend, uTime, uLutN, uLogN, uMaskA, uKeyOn;

float luma(vec3 c) { return dot(c, vec3(0.2126, 0.7152, 0.0722)); }
float rnd(vec2 p) { return fract(sin(dot(p, vec2(12.9898, 78.233))) * 43758.5453); }
vec2 rot2(vec2 p, float a) { float c = cos(a), s = sin(a); return vec2(c * p.x - s * p.y, s * p.x + c * p.y); }

vec4 raw(vec2 uv) {
    uv = (uv - 0.5) * uFlip + 0.5;
    vec2 ctr = (uCrop.xy + uCrop.zw) * 0.5;
    vec2 c = mix(uCrop.xy, uCrop.zw, uv);
    if (uSrcRot.y != 0.0) c = rot2(c - ctr, uSrcRot.y) + ctr;
    if (uSrcRot.x > 0.5 && uSrcRot.x < 1.5) c = vec2(c.y, 1.0 - c.x);
    else if (uSrcRot.x > 1.5 && uSrcRot.x < 2.5) c = 1.0 - c;
    else if (uSrcRot.x > 2.5) c = vec2(1.0 - c.y, c.x);
    vec2 st = (uTexM * vec4(c.x, 1.0 - c.y, 0.0, 1.0)).xy;
#ifdef YUV
    vec3 y = TEX(uTex, st).xyz;
    y = vec3((y.x - 0.0625) * 1.164, y.y - 0.5, y.z - 0.5);
    return vec4(y.x + 1.4746 * y.z, y.x - 0.16455 * y.y - 0.57135 * y.z, y.x + 1.8814 * y.y, 1.0);
#else
    return TEX(uTex, st);
#endif
}

vec4 base(vec2 uv) {
    if (uKind > 1.5) { vec4 g = mix(uCol, uCol2, uv.y); return vec4(g.rgb * g.a, g.a); }
    if (uKind > 0.5) return vec4(uCol.rgb * uCol.a, uCol.a);
    if (uBlur <= 0.0) return raw(uv);
    vec4 s = vec4(0.0);
    for (int i = -3; i <= 3; i++) for (int j = -3; j <= 3; j++)
        s += raw(clamp(uv + vec2(float(i), float(j)) * uBlur / 3.0, 0.0, 1.0));
    return s / 49.0;
}

vec3 lut3(sampler2D t, float n, vec3 c) {
    c = clamp(c, 0.0, 1.0);
    float b = c.b * (n - 1.0); float b0 = floor(b); float b1 = min(b0 + 1.0, n - 1.0);
    float y = (c.g * (n - 1.0) + 0.5) / n; float x = c.r * (n - 1.0) + 0.5;
    return mix(texture2D(t, vec2((b0 * n + x) / (n * n), y)).rgb, texture2D(t, vec2((b1 * n + x) / (n * n), y)).rgb, b - b0);
}

float logLin(float x, float p) {
    if (p < 1.5) { if (x >= 0.1284) return pow(2.0, (x - 0.69336945) / 0.08550479) - 0.00964052; return x >= 0.0 ? pow(x / 47.28711236, 0.5) - 0.05641088 : -0.05641088; }
    if (p < 2.5) { if (x >= 171.2102946929 / 1023.0) return pow(10.0, (x * 1023.0 - 420.0) / 261.5) * 0.19 - 0.01; return (x * 1023.0 - 95.0) * 0.01125 / (171.2102946929 - 95.0); }
    if (p < 3.5) { if (x < 0.181) return (x - 0.125) / 5.6; return pow(10.0, (x - 0.598206) / 0.241514) - 0.00873; }
    if (p < 4.5) { if (x < 0.097465473) return -(pow(10.0, (0.12783901 - x) / 0.36726845) - 1.0) / 14.98325; if (x <= 0.15277891) return (x - 0.12512219) / 1.9754798; return (pow(10.0, (x - 0.12240537) / 0.36726845) - 1.0) / 14.98325; }
    if (x >= 0.100686685) return (pow(10.0, (x - 0.384316) / 0.245281) - 0.064829) / 5.555556;
    return (x - 0.092864) / 8.799461;
}

vec3 display(vec3 lin, float white) {
    float l = max(luma(lin), 1e-5);
    float t = l * (1.0 + l / (white * white)) / (1.0 + l);
    lin = max(lin * (t / l), 0.0);
    return mix(4.5 * lin, 1.099 * pow(lin, vec3(0.45)) - 0.099, step(0.018, lin));
}

vec3 decode(vec3 c) {
    if (uDec.z > 0.5) {
        vec3 e;
        if (uDec.z < 1.5) {
            for (int i = 0; i < 3; i++) { float x = c[i]; e[i] = x <= 0.5 ? x * x / 3.0 : (exp((x - 0.55991073) / 0.17883277) + 0.28466892) / 12.0; }
            e = e * pow(max(luma(e), 1e-4), 0.2) * 4.9;
        } else {
            vec3 np = pow(max(c, 0.0), vec3(1.0 / 78.84375));
            e = pow(max(np - 0.8359375, 0.0) / (18.8515625 - 18.6875 * np), vec3(1.0 / 0.1593017578125)) * 49.26;
        }
        if (uDec.w > 0.5) e = mat3(1.6605, -0.1246, -0.0182, -0.5876, 1.1329, -0.1006, -0.0728, -0.0083, 1.1187) * e;
        return display(e, 4.9);
    }
    if (uDec.x < 0.5) return c;
    vec3 o;
    if (uDec.x > 5.5) o = lut3(uLogLut, uLogN, c);
    else o = display(vec3(logLin(c.r, uDec.x), logLin(c.g, uDec.x), logLin(c.b, uDec.x)) * 1.2, 4.0);
    return mix(c, o, clamp(uDec.y, 0.0, 1.0));
}

vec3 rgb2hsv(vec3 c) {
    vec4 K = vec4(0.0, -1.0 / 3.0, 2.0 / 3.0, -1.0);
    vec4 p = mix(vec4(c.bg, K.wz), vec4(c.gb, K.xy), step(c.b, c.g));
    vec4 q = mix(vec4(p.xyw, c.r), vec4(c.r, p.yzx), step(p.x, c.r));
    float d = q.x - min(q.w, q.y);
    return vec3(abs(q.z + (q.w - q.y) / (6.0 * d + 1e-10)), d / (q.x + 1e-10), q.x);
}
vec3 hsv2rgb(vec3 c) {
    vec3 p = abs(fract(c.xxx + vec3(1.0, 2.0 / 3.0, 1.0 / 3.0)) * 6.0 - 3.0);
    return c.z * mix(vec3(1.0), clamp(p - 1.0, 0.0, 1.0), c.y);
}

vec3 grade(vec3 c, vec2 uv) {
    c *= pow(2.0, uG1.x);
    c += uG4.w * 0.3;
    c += vec3(uG2.x, 0.0, -uG2.x) * 0.1 + vec3(uG2.y, -uG2.y, uG2.y) * 0.05;
    float l = luma(c);
    c += uG2.z * 0.4 * smoothstep(0.5, 1.0, l) + uG2.w * 0.4 * (1.0 - smoothstep(0.0, 0.5, l));
    c = (c - 0.5) * (1.0 + uG1.y) + 0.5;
    l = luma(c);
    float cs = max(c.r, max(c.g, c.b)) - min(c.r, min(c.g, c.b));
    c = mix(vec3(l), c, max(0.0, 1.0 + uG1.z + uG1.w * (1.0 - cs)));
    if (uG3.y != 0.0 || uFlags.y > 0.5) {
        vec3 hsv = rgb2hsv(clamp(c, 0.0, 1.0));
        hsv.x = fract(hsv.x + uG3.y * 0.5);
        if (uFlags.y > 0.5) for (int i = 0; i < 8; i++) {
            float fi = float(i);
            float hc = i < 3 ? fi / 12.0 : (i < 5 ? (fi - 2.0) / 6.0 : (i == 5 ? 2.0 / 3.0 : (i == 6 ? 0.75 : 5.0 / 6.0)));
            float wgt = max(0.0, 1.0 - abs(fract(hsv.x - hc + 0.5) - 0.5) * 12.0) * smoothstep(0.0, 0.15, hsv.y);
            hsv.x = fract(hsv.x + uHsl[i].x * wgt / 12.0);
            hsv.y = clamp(hsv.y * (1.0 + uHsl[i].y * wgt), 0.0, 1.0);
            hsv.z = hsv.z * (1.0 + uHsl[i].z * wgt * 0.5);
        }
        c = hsv2rgb(hsv);
    }
    c = c * (1.0 + uGain) + uLift * (1.0 - c);
    c = pow(max(c, 0.0), 1.0 / max(vec3(0.1), 1.0 + uGam));
    l = luma(c);
    c += uG5.x * ((uShT - 0.5) * (1.0 - l) + (uHiT - 0.5) * l) * 0.5;
    c = mix(c, vec3(luma(c)), clamp(uG4.y, 0.0, 1.0));
    vec3 sep = vec3(dot(c, vec3(0.393, 0.769, 0.189)), dot(c, vec3(0.349, 0.686, 0.168)), dot(c, vec3(0.272, 0.534, 0.131)));
    c = mix(c, sep, clamp(uG4.z, 0.0, 1.0));
    if (uG5.z > 0.5) {
        c = clamp(c, 0.0, 1.0) * (255.0 / 256.0) + 0.5 / 256.0;
        c = vec3(texture2D(uCurve, vec2(c.r, 0.5)).a, texture2D(uCurve, vec2(c.g, 0.5)).a, texture2D(uCurve, vec2(c.b, 0.5)).a) * (255.0 / 256.0) + 0.5 / 256.0;
        c = vec3(texture2D(uCurve, vec2(c.r, 0.5)).r, texture2D(uCurve, vec2(c.g, 0.5)).g, texture2D(uCurve, vec2(c.b, 0.5)).b);
    }
    if (uG5.w > 0.0) c = mix(c, lut3(uLutT, uLutN, c), clamp(uG5.w, 0.0, 1.0));
    c = mix(c, c * 0.85 + 0.12, clamp(uG3.x, 0.0, 1.0));
    c += uG5.y * vec3(1.0, 0.55, 0.25) * max(0.0, 1.0 - length(uv - vec2(0.0, 0.1)) * 1.3) * 0.6;
    c *= mix(1.0, smoothstep(0.95, 0.25, length(uv - 0.5) * 1.2), clamp(uG3.w, -1.0, 1.0));
    c += (rnd(uv * uSize + uTime) - 0.5) * uG3.z * 0.15;
    return clamp(c, 0.0, 1.0);
}

float maskA(vec2 uv) {
    if (uMask.x < 0.5) return 1.0;
    vec2 asp = vec2(uSize.x / max(uSize.y, 1.0), 1.0);
    vec2 p = rot2((uv - uMaskR.xy) * asp, -uMaskA);
    vec2 hb = uMaskR.zw * asp * 0.5;
    float d;
    if (uMask.x < 1.5) d = -p.y;
    else if (uMask.x < 2.5) d = abs(p.y) - hb.y;
    else if (uMask.x < 3.5) d = (length(p / max(hb, 1e-4)) - 1.0) * min(hb.x, hb.y);
    else if (uMask.x < 4.5) { float r = uMask.w * min(hb.x, hb.y); vec2 q = abs(p) - hb + r; d = length(max(q, 0.0)) + min(max(q.x, q.y), 0.0) - r; }
    else {
        vec2 t = uMask.x < 5.5 ? p / max(hb * 2.0, 1e-4) + 0.5 : uv;
        float a = (t.x < 0.0 || t.y < 0.0 || t.x > 1.0 || t.y > 1.0) ? 0.0 : texture2D(uMaskTex, t).a;
        return uMask.y > 0.5 ? 1.0 - a : a;
    }
    float f = max(uMask.z, 0.002) * 0.5;
    float a = 1.0 - smoothstep(-f, f, d);
    return uMask.y > 0.5 ? 1.0 - a : a;
}

vec3 blendf(vec3 d, vec3 s) {
    if (uBlend < 1.5) return d * s;
    if (uBlend < 2.5) return d + s - d * s;
    if (uBlend < 3.5) return mix(2.0 * d * s, 1.0 - 2.0 * (1.0 - d) * (1.0 - s), step(0.5, d));
    if (uBlend < 4.5) return min(d, s);
    if (uBlend < 5.5) return max(d, s);
    if (uBlend < 6.5) return min(vec3(1.0), d / max(1.0 - s, 1e-4));
    if (uBlend < 7.5) return 1.0 - min(vec3(1.0), (1.0 - d) / max(s, 1e-4));
    if (uBlend < 8.5) return mix(d - (1.0 - 2.0 * s) * d * (1.0 - d), d + (2.0 * s - 1.0) * (sqrt(d) - d), step(0.5, s));
    if (uBlend < 9.5) return mix(2.0 * d * s, 1.0 - 2.0 * (1.0 - d) * (1.0 - s), step(0.5, s));
    if (uBlend < 10.5) return abs(d - s);
    return min(vec3(1.0), d + s);
}

void main() {
    vec4 c = base(vUv);
    vec3 rgb = c.a > 0.0 ? c.rgb / c.a : vec3(0.0);
    float a = c.a;
    rgb = decode(rgb);
    if (uKeyOn > 0.5) {
        vec2 kc = vec2(dot(uKeyCol, vec3(-0.169, -0.331, 0.5)), dot(uKeyCol, vec3(0.5, -0.419, -0.081)));
        vec2 pc = vec2(dot(rgb, vec3(-0.169, -0.331, 0.5)), dot(rgb, vec3(0.5, -0.419, -0.081)));
        float k = smoothstep(uKeyP.x * 0.4, uKeyP.x * 0.4 + max(uKeyP.y * 0.4, 0.001), distance(pc, kc));
        float spill = max(0.0, dot(pc, normalize(kc + 1e-5))) * uKeyP.z;
        rgb = mix(rgb, vec3(luma(rgb)), clamp(spill * 2.0, 0.0, 1.0));
        float shade = (1.0 - k) * uKeyP.w * clamp(1.0 - luma(rgb) / max(luma(uKeyCol), 0.05), 0.0, 1.0);
        a *= max(k, shade);
        rgb = mix(rgb, vec3(0.0), (1.0 - k) * step(0.0, shade) * uKeyP.w);
    }
    if (uFlags.x > 0.5) {
        if (uG4.x != 0.0 && uKind < 0.5) {
            vec2 px = 1.0 / max(uSize, 1.0);
            vec3 nb = (raw(vUv + vec2(px.x, 0.0)).rgb + raw(vUv - vec2(px.x, 0.0)).rgb + raw(vUv + vec2(0.0, px.y)).rgb + raw(vUv - vec2(0.0, px.y)).rgb) * 0.25;
            rgb += (rgb - nb) * uG4.x * 1.5;
        }
        rgb = grade(rgb, vUv);
    }
    a *= uAlpha * maskA(vUv);
    if (uReveal.x >= 0.0) a *= uReveal.y < 0.5 ? 1.0 - smoothstep(uReveal.x - 0.01, uReveal.x, vUv.x) : smoothstep(1.0 - uReveal.x, 1.01 - uReveal.x, vUv.x);
    if (uReveal.z < 1.0) a *= 1.0 - step(uReveal.z, vUv.x);
    if (uBlend < 0.5) { OUT = vec4(rgb * a, a); return; }
    vec4 d = texture2D(uDst, vDst);
    vec3 dc = d.a > 0.0 ? d.rgb / d.a : vec3(0.0);
    vec3 o = rgb * a * (1.0 - d.a) + d.rgb * (1.0 - a) + a * d.a * clamp(blendf(dc, rgb), 0.0, 1.0);
    OUT = vec4(o, a + d.a * (1.0 - a));
}
"""

        /**
         * Within 1.5 px of the split it writes a white divider. Left of it uB is shown, right of
         * it uA. A negative split matches neither test, so uA shows everywhere.
         */
        private const val BLIT_FS = """
precision mediump float;
varying vec2 vUv;
uniform sampler2D uA, uB;
uniform float uSplit;
uniform vec2 uRes;
void main() {
    if (uSplit >= 0.0 && abs(vUv.x - uSplit) * uRes.x < 1.5) { gl_FragColor = vec4(1.0); return; }
    gl_FragColor = vUv.x < uSplit ? texture2D(uB, vUv) : texture2D(uA, vUv);
}
"""

        /**
         * A symmetric blur along uDir. The centre weight plus twice each side weight sums to 1, so
         * brightness is preserved.
         */
        private const val BLUR_FS = """
precision mediump float;
varying vec2 vUv;
uniform sampler2D uA;
uniform vec2 uDir;
void main() {
    vec4 s = texture2D(uA, vUv) * 0.2270;
    s += (texture2D(uA, vUv + uDir * 1.3846) + texture2D(uA, vUv - uDir * 1.3846)) * 0.3162;
    s += (texture2D(uA, vUv + uDir * 3.2308) + texture2D(uA, vUv - uDir * 3.2308)) * 0.0703;
    gl_FragColor = s;
}
"""

        /** Transitions by TransitionDef.shader; uA leaves, uB arrives, uT runs 0..1. */
        private const val TRANS_FS = """
precision highp float;
varying vec2 vUv;
uniform sampler2D uA, uB;
uniform float uId, uT;
uniform vec2 uRes;
float rnd(vec2 p) { return fract(sin(dot(p, vec2(12.9898, 78.233))) * 43758.5453); }
vec4 A(vec2 u) { return texture2D(uA, clamp(u, 0.0, 1.0)); }
vec4 B(vec2 u) { return texture2D(uB, clamp(u, 0.0, 1.0)); }
vec2 rot(vec2 p, float a) { float c = cos(a), s = sin(a); return vec2(c * p.x - s * p.y, s * p.x + c * p.y); }
float heart(vec2 p) { p.y = -p.y + 0.25; return pow(p.x * p.x + p.y * p.y - 0.3, 3.0) - p.x * p.x * p.y * p.y * p.y; }
void main() {
    vec2 u = vUv; float t = uT; float id = uId; float asp = uRes.x / uRes.y;
    vec2 q = (u - 0.5) * vec2(asp, 1.0);
    float bump = sin(t * 3.14159);
    vec4 c = mix(A(u), B(u), t);
    if (id < 1.5) c = mix(A(u), B(u), t);
    else if (id < 3.5) { vec4 k = id < 2.5 ? vec4(0.0, 0.0, 0.0, 1.0) : vec4(1.0); c = t < 0.5 ? mix(A(u), k, t * 2.0) : mix(k, B(u), t * 2.0 - 1.0); }
    else if (id < 4.5) c = rnd(floor(u * uRes / 4.0)) < t ? B(u) : A(u);
    else if (id < 5.5) c = mix(t < 0.5 ? A(u) : B(u), vec4(1.0), pow(bump, 4.0));
    else if (id < 10.5) c = u.x < 1.0 - t ? A(u + vec2(t, 0.0)) : B(u - vec2(1.0 - t, 0.0));
    else if (id < 11.5) c = u.x > t ? A(u - vec2(t, 0.0)) : B(u + vec2(1.0 - t, 0.0));
    else if (id < 12.5) c = u.y > t ? A(u - vec2(0.0, t)) : B(u + vec2(0.0, 1.0 - t));
    else if (id < 13.5) c = u.y < 1.0 - t ? A(u + vec2(0.0, t)) : B(u - vec2(0.0, 1.0 - t));
    else if (id < 14.5) c = u.x > 1.0 - t ? B(u - vec2(1.0 - t, 0.0)) : A(u);
    else if (id < 15.5) {
        float e = t * t * (3.0 - 2.0 * t); c = vec4(0.0);
        for (int i = 0; i < 8; i++) { vec2 s = u + vec2(e + (float(i) - 3.5) * 0.02 * bump, 0.0); c += s.x < 1.0 ? A(s) : B(s - vec2(1.0, 0.0)); }
        c /= 8.0;
    }
    else if (id < 20.5) c = mix(A((u - 0.5) / (1.0 + t) + 0.5), B(u), smoothstep(0.3, 1.0, t));
    else if (id < 21.5) c = mix(A(u), B((u - 0.5) / (2.0 - t) + 0.5), smoothstep(0.0, 0.7, t));
    else if (id < 22.5) { float s = 1.0 - 0.5 * bump; c = t < 0.5 ? A(rot(u - 0.5, t * 6.2832) / s + 0.5) : B(rot(u - 0.5, (t - 1.0) * 6.2832) / s + 0.5); }
    else if (id < 23.5) c = t < 0.5 ? A((u - 0.5) / (1.0 + t) + 0.5) : B((u - 0.5) * (1.0 - 0.3 * (1.0 - t)) + 0.5);
    else if (id < 31.5) {
        c = vec4(0.0);
        for (int i = -4; i <= 4; i++) {
            vec2 o = id < 30.5 ? vec2(float(i) * 0.006 * bump) : (u - 0.5) * float(i + 4) * 0.02 * bump;
            c += mix(A(u - o), B(u - o), t);
        }
        c /= 9.0;
    }
    else if (id < 40.5) { float r = rnd(vec2(floor(u.y * 24.0), floor(t * 12.0))); vec2 s = u + vec2((r - 0.5) * 0.2 * bump, 0.0); vec4 x = t < 0.5 ? A(s) : B(s); c = vec4(x.r, (t < 0.5 ? A(s + 0.01 * bump) : B(s + 0.01 * bump)).g, x.b, 1.0); }
    else if (id < 41.5) { vec2 o = vec2(0.05 * bump, 0.0); c = vec4(mix(A(u + o), B(u + o), t).r, mix(A(u), B(u), t).g, mix(A(u - o), B(u - o), t).b, 1.0); }
    else if (id < 42.5) { float n = max(1.0, bump * 40.0); vec2 s = (floor(u * uRes / n) + 0.5) * n / uRes; c = t < 0.5 ? A(s) : B(s); }
    else if (id < 50.5) c = mix(A(u), B(u), t) + vec4(1.0, 0.55, 0.2, 0.0) * bump * max(0.0, 1.0 - length(u - vec2(t, 0.8))) * 1.2;
    else if (id < 51.5) { float n = rnd(floor(u * 16.0)) * 0.3 + u.x * 0.7; float e = smoothstep(t - 0.1, t, n); c = mix(B(u), A(u), e) + vec4(1.0, 0.4, 0.0, 0.0) * (1.0 - abs(e * 2.0 - 1.0)); }
    else if (id < 52.5) c = mix(A(u), B(u), t) + vec4(1.0, 0.9, 0.7, 0.0) * bump * 0.8 * exp(-length(q - vec2(t * 2.0 - 1.0, 0.2)) * 4.0);
    else if (id < 60.5) c = mix(A(u), B(u), 1.0 - smoothstep(t * 0.9 - 0.01, t * 0.9, length(q)));
    else if (id < 61.5) c = mix(A(u), B(u), 1.0 - smoothstep(t * 1.3 - 0.01, t * 1.3, abs(q.x) + abs(q.y)));
    else if (id < 62.5) c = heart(q / max(t * 1.6, 0.001)) < 0.0 ? B(u) : A(u);
    else if (id < 63.5) { float a = atan(q.y, q.x); float r = length(q) / (0.6 + 0.35 * cos(5.0 * a + 1.5708)); c = r < t * 1.6 ? B(u) : A(u); }
    else if (id < 70.5) c = u.x > 1.0 - t ? B(u) : A(u);
    else if (id < 71.5) c = u.x < t ? B(u) : A(u);
    else if (id < 72.5) c = u.y < t ? B(u) : A(u);
    else if (id < 73.5) c = fract(atan(q.x, q.y) / 6.2832 + 0.5) < t ? B(u) : A(u);
    else if (id < 74.5) c = abs(u.x - 0.5) < t * 0.5 ? B(u) : A(u);
    else c = fract(u.y * 10.0) < t ? B(u) : A(u);
    gl_FragColor = c;
}
"""

        /** Effects by EffectDef.shader; uP = (seconds × speed, 0..1 through the clip, intensity, -). */
        private const val FX_FS = """
precision highp float;
varying vec2 vUv;
uniform sampler2D uA;
uniform float uId;
uniform vec4 uP;
uniform vec3 uC;
uniform vec2 uRes;
float rnd(vec2 p) { return fract(sin(dot(p, vec2(12.9898, 78.233))) * 43758.5453); }
float luma(vec3 c) { return dot(c, vec3(0.2126, 0.7152, 0.0722)); }
vec4 S(vec2 u) { return texture2D(uA, clamp(u, 0.0, 1.0)); }
vec3 hue(vec3 c, float h) { vec3 k = vec3(0.57735); float ca = cos(h); return c * ca + cross(k, c) * sin(h) + k * dot(k, c) * (1.0 - ca); }
void main() {
    vec2 u = vUv; float t = uP.x; float pr = uP.y; float k = uP.z; float id = uId;
    float asp = uRes.x / uRes.y; vec2 q = (u - 0.5) * vec2(asp, 1.0);
    vec4 o = S(u); vec3 c = o.rgb;
    if (id < 1.5) c = mix(c, vec3(1.0), k * exp(-pr * 6.0));
    else if (id < 2.5) c = mix(c, vec3(0.0), k * sin(pr * 3.14159));
    else if (id < 3.5) c = S((u - 0.5) / (1.0 + 0.25 * k * pr) + 0.5).rgb;
    else if (id < 4.5) c = mix(c, 1.0 - c, k);
    else if (id < 5.5) c = mix(c, vec3(luma(c)) * 1.3, k * step(0.5, fract(t * 2.0)));
    else if (id < 6.5) c = mix(c, uC * (luma(c) * 1.4 + 0.1), k * 0.7);
    else if (id < 10.5) { float r = rnd(vec2(floor(u.y * 30.0), floor(t * 15.0))); vec2 s = u + vec2(step(0.8, r) * (r - 0.9) * k, 0.0); c = vec3(S(s + vec2(0.01 * k, 0.0)).r, S(s).g, S(s - vec2(0.01 * k, 0.0)).b); }
    else if (id < 11.5) { vec2 d = vec2(0.02 * k * (1.0 + 0.5 * sin(t * 6.0)), 0.0); c = vec3(S(u + d).r, c.g, S(u - d).b); }
    else if (id < 12.5) { float band = step(0.9, rnd(vec2(floor(u.y * 12.0 + t * 3.0), floor(t * 10.0)))); c = S(u + vec2(band * 0.1 * k, 0.0)).rgb; }
    else if (id < 13.5) { vec2 b = floor(u * 10.0); float r = rnd(b + floor(t * 8.0)); c = S(u + step(0.85, r) * (vec2(rnd(b), rnd(b + 1.0)) - 0.5) * 0.2 * k).rgb; }
    else if (id < 20.5) { vec2 s = u + vec2(sin(u.y * 200.0 + t * 10.0) * 0.002 * k, 0.0); c = vec3(S(s + vec2(0.006 * k, 0.0)).r, S(s).g, S(s - vec2(0.006 * k, 0.0)).b); c += (rnd(u * uRes + t) - 0.5) * 0.15 * k; c *= 1.0 - 0.15 * k * step(0.5, fract(u.y * uRes.y / 4.0)); }
    else if (id < 21.5) { float l = luma(c); c = mix(c, vec3(l * 1.1, l * 0.95, l * 0.75), k); c += (rnd(u * uRes + t) - 0.5) * 0.2 * k; c *= 1.0 - k * 0.6 * step(0.995, rnd(vec2(floor(u.x * 200.0), floor(t * 24.0)))); c *= 1.0 - 0.08 * k * rnd(vec2(floor(t * 24.0))); }
    else if (id < 22.5) { vec2 w = u - 0.5; w *= 1.0 + dot(w, w) * 0.3 * k; c = S(w + 0.5).rgb * (0.8 + 0.2 * sin(u.y * uRes.y * 3.14159)); if (abs(w.x) > 0.5 || abs(w.y) > 0.5) c = vec3(0.0); }
    else if (id < 23.5) { float n = max(1.0, k * 40.0); c = S((floor(u * uRes / n) + 0.5) * n / uRes).rgb; }
    else if (id < 24.5) { float n = 4.0 + 10.0 * k; vec2 g = fract(u * uRes / n) - 0.5; float l = luma(S((floor(u * uRes / n) + 0.5) * n / uRes).rgb); c = mix(c, vec3(1.0 - step(length(g), sqrt(1.0 - l) * 0.6)), k); }
    else if (id < 30.5) c += vec3(1.0, 0.5, 0.15) * k * 0.6 * max(0.0, 1.0 - length(u - vec2(0.5 + 0.5 * sin(t * 0.7), 1.0)));
    else if (id < 31.5) c += hue(vec3(1.0, 0.2, 0.2), u.x * 3.0 + t) * k * 0.35 * max(0.0, 1.0 - length(u - vec2(0.0, 1.0)));
    else if (id < 32.5) { vec2 f = vec2(0.7 + 0.2 * sin(t * 0.5), 0.75); c += uC * k * (exp(-length(q - (f - 0.5) * vec2(asp, 1.0)) * 8.0) + 0.3 * exp(-length(q + (f - 0.5) * vec2(asp, 1.0) * 0.5) * 20.0)); }
    else if (id < 33.5) { for (int i = 0; i < 10; i++) { float fi = float(i); vec2 p = vec2(rnd(vec2(fi, 1.0)) * asp - asp * 0.5, fract(rnd(vec2(fi, 2.0)) + t * 0.05) - 0.5); c += uC * k * 0.25 * smoothstep(0.08, 0.06, length(q - p)); } }
    else if (id < 34.5) { float a = atan(q.y - 0.6, q.x + 0.4); c += vec3(1.0, 0.9, 0.6) * k * 0.4 * pow(max(0.0, sin(a * 14.0 + t)), 8.0) * max(0.0, 1.0 - length(q - vec2(-0.4, 0.6))); }
    else if (id < 44.5) {
        vec3 s = vec3(0.0);
        for (int i = -4; i <= 4; i++) {
            float fi = float(i);
            vec2 d = id < 40.5 ? vec2(fi * 0.004 * k) * vec2(1.0, -1.0) : (id < 41.5 ? (u - 0.5) * fi * 0.02 * k : (id < 42.5 ? vec2(fi * 0.006 * k, 0.0) : vec2(0.0, fi * 0.004 * k * (id < 43.5 ? smoothstep(0.1, 0.4, abs(u.y - 0.5)) : 1.0))));
            s += S(u + d).rgb + (id < 40.5 ? S(u + d.yx * vec2(1.0, -1.0)).rgb : vec3(0.0));
        }
        s /= id < 40.5 ? 18.0 : 9.0;
        c = id < 44.5 && id > 43.5 ? c + max(s - 0.5, 0.0) * k * 1.5 : s;
    }
    else if (id < 50.5) { vec2 w = u - 0.5; float r = length(w); c = S(0.5 + w * mix(1.0, r * 1.6, k)).rgb; }
    else if (id < 51.5) { float r = length(q); c = S(u + normalize(q + 1e-5) * sin(r * 40.0 - t * 6.0) * 0.01 * k).rgb; }
    else if (id < 52.5) { float r = length(q); float a = k * 3.0 * max(0.0, 0.5 - r) * sin(t); vec2 w = vec2(cos(a) * q.x - sin(a) * q.y, sin(a) * q.x + cos(a) * q.y); c = S(w / vec2(asp, 1.0) + 0.5).rgb; }
    else if (id < 53.5) c = S(u + vec2(sin(u.y * 20.0 + t * 4.0), cos(u.x * 20.0 + t * 4.0)) * 0.01 * k).rgb;
    else if (id < 54.5) { float a = atan(q.y, q.x); float seg = 6.2832 / 6.0; a = abs(mod(a + t * 0.2, seg) - seg * 0.5); c = S(vec2(cos(a), sin(a)) * length(q) / vec2(asp, 1.0) + 0.5).rgb; }
    else if (id < 55.5) c = S(vec2(0.5 - abs(u.x - 0.5), u.y)).rgb;
    else if (id < 63.5) {
        vec2 d = id < 61.5 ? (vec2(rnd(vec2(floor(t * 20.0))), rnd(vec2(floor(t * 20.0) + 7.0))) - 0.5) * (id < 60.5 ? 0.03 : 0.08) * k : vec2(0.0);
        float s = id > 61.5 && id < 62.5 ? 1.0 + 0.08 * k * pow(max(0.0, sin(t * 7.0)), 8.0) : 1.0;
        if (id > 62.5) d = vec2(sin(u.y * 8.0 + t * 5.0), cos(u.x * 8.0 + t * 4.0)) * 0.015 * k;
        c = S((u - 0.5) / s + 0.5 + d).rgb;
    }
    else if (id < 70.5) c = mix(c, vec3(1.0), k * step(0.5, fract(t * 6.0)));
    else if (id < 71.5) { for (int i = 0; i < 5; i++) { float fi = float(i); vec2 p = vec2(sin(t * (0.7 + fi * 0.3) + fi) * asp * 0.4, cos(t * (0.5 + fi * 0.2) + fi * 2.0) * 0.4); c += hue(vec3(1.0, 0.2, 0.5), fi * 1.3) * k * 0.35 * smoothstep(0.35, 0.0, length(q - p)); } }
    else if (id < 72.5) c = mix(c, hue(c, t * 2.0 + u.x * 3.0), k);
    else if (id < 73.5) { vec2 g = floor(u * uRes / 8.0); float r = rnd(g + floor(t * 6.0)); c += uC * k * step(0.997, r) * 2.0; }
    else if (id < 74.5) { vec2 g = floor(vec2(u.x * 24.0, (u.y + t * 0.3) * 24.0)); float r = rnd(g); if (r > 1.0 - 0.08 * k) c = hue(vec3(1.0, 0.3, 0.3), r * 40.0); }
    else if (id < 80.5) { float m = 0.07; if (u.x < m || u.x > 1.0 - m) { c = vec3(0.05); if (fract(u.y * 12.0 + t) < 0.45 && abs(fract(u.x / m) - 0.5) < 0.3) c = vec3(0.9); } }
    else if (id < 81.5) { if (u.x < 0.05 || u.x > 0.95 || u.y > 0.95 || u.y < 0.2) c = vec3(0.97); }
    else if (id < 82.5) { float bar = 0.12 * max(k, 0.1) / 0.6; if (u.y < bar || u.y > 1.0 - bar) c = vec3(0.0); }
    else if (id < 83.5) c *= mix(1.0, smoothstep(0.9, 0.2, length(q) / asp * 1.2), k);
    else if (id < 84.5) { vec2 e = min(u, 1.0 - u) * uRes; float l = 3.0; float L = min(uRes.x, uRes.y) * 0.08; bool corner = (e.x < L + 20.0 && e.y < L + 20.0) && (abs(e.x - 20.0) < l || abs(e.y - 20.0) < l) && e.x >= 20.0 - l && e.y >= 20.0 - l; if (corner) c = uC; if (length((u - vec2(0.1, 0.9)) * uRes) < L * 0.2 && step(0.5, fract(t)) > 0.5) c = vec3(1.0, 0.1, 0.1); }
    else { float b = 0.04 * max(k, 0.1) / 0.6; if (u.x < b / asp || u.x > 1.0 - b / asp || u.y < b || u.y > 1.0 - b) c = uC; }
    gl_FragColor = vec4(clamp(c, 0.0, 1.0), o.a);
}
"""
    }
}
