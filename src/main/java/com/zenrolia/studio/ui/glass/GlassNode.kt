/*
 * Draws a frosted-glass plate behind a composable's content by recording a shared backdrop into a
 * padded GraphicsLayer, then compositing it through a blur or a shader-based RenderEffect. The
 * backdrop is offset by the node's window position and scale. onGloballyPositioned supplies
 * screenPos and the scale factors, and update swaps the inputs and clears the caches. draw works
 * out the outline, tint floor, light angle and effect key before it records and draws the layer.
 * Outline, clip path, shadow path, paint and effect are cached between frames, and an fxKey of 0
 * tells the next draw to rebuild the effect.
 */
package com.zenrolia.studio.ui.glass

import android.graphics.RenderEffect
import android.graphics.Shader
import android.os.Build
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.RenderEffect as ComposeRenderEffect
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.asAndroidPath
import androidx.compose.ui.graphics.asComposeRenderEffect
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.graphics.layer.drawLayer
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.GlobalPositionAwareModifierNode
import androidx.compose.ui.node.invalidateDraw
import androidx.compose.ui.node.requireGraphicsContext
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sin

/**
 * A draw node that records the shared [LiquidBackdrop] into its own capture
 * layer, runs it through a [RenderEffect] (a plain blur, or the Liquid AGSL
 * shader on API 33+), then composites the plate over the content. Without a
 * capture layer or on the flat tier it fills the outline with a tint instead.
 *
 * The effect chain is rebuilt only when its key (size, tint, blur, mode, style,
 * shape and the quantised light angle) changes, not every frame.
 */
internal class GlassNode(
    var backdrop: LiquidBackdrop,
    var shape: Shape,
    var style: LiquidGlassStyle,
    var tintFloor: ((Rect) -> Float)?,
) : Modifier.Node(), DrawModifierNode, GlobalPositionAwareModifierNode {

    // One capture layer for the node's whole life, created on attach and
    // released on detach.
    private var layer: GraphicsLayer? = null

    /**
     * The layer is created only when the tier is not Flat at attach time. While it is null, draw
     * always takes the tinted-fill fallback.
     */
    override fun onAttach() {
        if (LiquidGlass.INSTANCE.tier != LiquidGlass.Tier.Flat) {
            layer = requireGraphicsContext().createGraphicsLayer()
        }
    }

    /**
     * Releasing the layer and clearing fx and fxKey means a re-attached node starts with no effect
     * and rebuilds it on its first draw.
     */
    override fun onDetach() {
        layer?.let { requireGraphicsContext().releaseGraphicsLayer(it) }
        layer = null
        fx = null
        fxKey = 0L
    }

    /**
     * fx is the cached effect applied to the layer, and fxKey is the key it was built for, where 0
     * means it must be rebuilt. padPx is the margin added on every side of the recorded layer and
     * is set together with fx.
     */
    private var fx: ComposeRenderEffect? = null
    private var fxKey = 0L
    private var padPx = 0

    // Where this glass sits in window px, updated on global positioning, so the
    // per-frame capture only does a cheap translate by it.
    private var screenPos = Offset.Zero
    // Window-space size of this glass relative to its local size.
    private var scaleX = 1f
    /**
     * Both scale factors fall back to 1 when the measured ratio is 0.01 or less, so recordBackdrop
     * never divides by zero.
     */
    private var scaleY = 1f

    // Last quantised tint floor and the screen rect it was computed for.
    private var floor = 0f
    /**
     * floorRect starts at Rect.Zero, and update resets it to Rect.Zero when the tintFloor lambda
     * changes, which makes the next draw call the lambda again.
     */
    private var floorRect: Rect = Rect.Zero

    /**
     * Returns null below API 31 and for radii of 0.5 px or less; because the comparison is
     * negated, NaN also gives null. A null result leaves the layer drawing the backdrop unblurred.
     */
    private fun buildBlur(radius: Float): ComposeRenderEffect? {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || !(radius > 0.5f)) return null
        // CLAMP repeats the edge pixels outward; the padPx margin recorded around the glass keeps
        // those repeated edges away from the visible plate.
        val e = RenderEffect.createBlurEffect(radius, radius, Shader.TileMode.CLAMP)
        return e.asComposeRenderEffect()
    }

    // Rim stroke brush, built once and reused (it's constant) so we
    // don't allocate a Brush per frame per glass.
    private var rimBrushDark: Brush? = null

    // Last quantised light angle, in degrees, fed to the shader.
    private var light = -120f

    /**
     * Returning false means Compose does not invalidate draw on its own when the node changes;
     * update and onGloballyPositioned call invalidateDraw themselves.
     */
    override val shouldAutoInvalidate: Boolean
        get() = false

    /**
     * Folds every input of the effect into a hash with multiplier 31, using raw float bits so any
     * change in a value changes the key. The call site passes maxTint as blurRadius. A result of 0
     * is mapped to 1 because fxKey uses 0 to mean the effect must be rebuilt.
     */
    private fun effectKey(size: Size, style: LiquidGlassStyle, blurRadius: Float, dark: Boolean, blurPx: Float): Long {
        var k = 17L
        k = k * 31 + size.width.toRawBits()
        k = k * 31 + size.height.toRawBits()
        k = k * 31 + blurRadius.toRawBits()
        k = k * 31 + blurPx.toRawBits()
        k = k * 31 + (if (dark) 1f else 0f).toRawBits()
        k = k * 31 + style.hashCode()
        k = shape.hashCode() * 7L + k
        return if (k == 0L) 1L else k
    }

    // The Liquid AGSL path (API 33+): one RuntimeShader, optionally chained with a blur.
    private fun buildLiquid(d: DrawScope, size: Size, style: LiquidGlassStyle, blurRadius: Float, blurPx: Float): ComposeRenderEffect {
        // Fills the shader's uniforms from the style and the node size, then wraps the shader as a
        // RenderEffect, chaining a blur after it when blurPx exceeds 0.5.
        val s = LiquidShader.INSTANCE.shared()
        val depth = style.d
        val maxR = minOf(size.width, size.height) / 2f
        val r: Float

        val sh = shape
        // Corner sizes are resolved against the current size and density. In RTL the start corners
        // are on the right, so topStart goes into the top-right slot.
        if (sh is RoundedCornerShape) {
            val isLtr = d.layoutDirection == LayoutDirection.Ltr
            val tl = sh.topStart.toPx(size, d)
            val tr = sh.topEnd.toPx(size, d)
            val br = sh.bottomEnd.toPx(size, d)
            val bl = sh.bottomStart.toPx(size, d)
            // Shader radii order: top-left, top-right, bottom-right, bottom-left.
            radii[0] = if (isLtr) tl else tr
            radii[1] = if (isLtr) tr else tl
            radii[2] = if (isLtr) br else bl
            radii[3] = if (isLtr) bl else br
        } else { // Other shapes → square corners
            java.util.Arrays.fill(radii, 0, 4, 0f)
        }
        // Clamp to the min dimension so the shader never sees an over-sized radius.
        for (i in radii.indices) radii[i] = radii[i].coerceIn(0f, maxR)
        // Example: depth 0.5 gives 29 dp, which is 58 px at density 2. On an 80×40 px plate maxR
        // is 20, so r is capped at 19. The lower bound of 1 keeps the radius positive on tiny
        // plates.
        r = minOf(with(d) { (18f + 22f * depth).dp.toPx() }, maxR * 0.95f).coerceAtLeast(1f)

        val w = with(d) { (10f + 26f * depth).dp.toPx() }
        // The refraction depth is capped at r times 1.1, so a strong refraction setting cannot
        // push the displacement far past the corner radius.
        val scale = minOf(style.refraction.coerceIn(0f, 2f) * w, r * 1.1f)
        val depthPx = scale * style.m
        val tint = style.baseTint
        val tintDark = style.dark
        val ang = Math.toRadians(light.toDouble())
        s.setSize(size.width, size.height)
        // The shader runs on the padded layer, so its origin is shifted by padPx on both axes to
        // line up with the glass's top-left corner.
        s.setOffset(padPx.toFloat(), padPx.toFloat())
        // Per-corner radii let the shader clip the plate to the (rounded) shape itself.
        s.setRadii(radii[0], radii[1], radii[2], radii[3])
        s.setCornerRadius(r)
        s.setRefractionDepth(depthPx)
        // Example: dispersion 2 gives 0.28; any dispersion above about 2.86 is clamped to 0.4.
        setDispersion(s, (style.dispersion * 0.14f).coerceIn(0f, 0.4f))
        s.setSaturation(style.saturation * (1.18f + depth * 0.5f))
        // Dark styles get a small negative tint that deepens with depth, and light styles a
        // positive one. The blurRadius argument, which draw fills with maxTint, goes into the
        // fourth tint-colour slot.
        s.setTint(if (tintDark) -0.02f - depth * 0.04f else 0.03f + depth * 0.03f)
        s.setTintColor(tint.red, tint.green, tint.blue, blurRadius)
        // The rim factor is 0.6 for dark styles and 0.85 for light ones, times rim clamped to
        // 0..2, and it is then scaled by m.
        val rim = (if (style.dark) 0.6f else 0.85f) * style.rim.coerceIn(0f, 2f)
        s.setRimStrength(rim * style.m)
        // draw sets light in degrees before calling this, so the shader receives the unit vector
        // of the quantised angle.
        s.setLightDirection(cos(ang).toFloat(), sin(ang).toFloat())
        // Rim width in px, independent of the glass size.
        s.setRimWidth(with(d) { 1.6f.dp.toPx() })

        var e: RenderEffect = RuntimeShaderEffect(s)
        // The blur is chained after the shader, so it softens the refracted plate rather than the
        // source.
        if (blurPx > 0.5f) {
            e = RenderEffect.createChainEffect(
                e, RenderEffect.createBlurEffect(blurPx, blurPx, Shader.TileMode.CLAMP)
            )
        }
        return e.asComposeRenderEffect()
    }

    // Scratch for the lens shader (current node only).
    private val radii = FloatArray(4)

    // REUSE_OUTLINE: cache the Outline and re-derive it only when size or shape
    // changes, not every frame.
    private var outline: Outline? = null
    /**
     * Size.Unspecified never equals a real size, so the first draw always builds the outline.
     */
    private var outlineSize: Size = Size.Unspecified

    // Scratch path for clipping to a rounded outline, and one reused paint for
    // the drop shadow.
    private val clipPath = Path()
    /**
     * Compared by identity. outline is replaced only when the size or shape changes, so a new
     * Outline object is the signal to rebuild clipPath.
     */
    private var clipFor: Outline? = null // which outline [clipPath] currently encodes
    private var shadowPaint: android.graphics.Paint? = null
    /**
     * Starts at -1 so the first drawShadow always creates the BlurMaskFilter; after that the
     * filter is replaced only when the pixel radius changes.
     */
    private var shadowBlur = -1f

    // Drop shadow geometry: a native Path (reused) plus base radii, captured
    // when this glass's outline changes so we re-cast on change only.
    private val shadowPath = android.graphics.Path()
    /**
     * Follows the same identity rule as clipFor, but for shadowPath.
     */
    private var shadowFor: Outline? = null
    /**
     * Holds the x and y radii of the four corners, in the order android.graphics.Path.addRoundRect
     * expects: top-left, top-right, bottom-right, bottom-left.
     */
    private val shadowRadii = FloatArray(8)
    private val shadowRect = android.graphics.RectF()

    /**
     * A plate under 1 px on either axis draws only its content and skips all glass work.
     */
    override fun ContentDrawScope.draw() {
        val size = this.size
        if (size.width < 1f || size.height < 1f) {
            drawContent()
            return
        }
        val tier = LiquidGlass.INSTANCE.tier
        val st = style
        if (outline == null || outlineSize != size) {
            // REUSE_OUTLINE: the shape outline is derived only when the size changes
            // or the node was updated, not every frame.
            outline = shape.createOutline(size, layoutDirection, this)
            outlineSize = size
            fxKey = 0L // a resize/shape change also invalidates the effect chain
        }
        val o = outline as Outline

        val layer = this@GlassNode.layer
        val flat = tier == LiquidGlass.Tier.Flat

        // Per-glass tint floor from [tintFloor], evaluated on this node's bounds in
        // screen px (projected by screenPos/scale). Recomputed only when that rect
        // changes.
        tintFloor?.let {
            // The local size is multiplied by scaleX and scaleY so the rect matches what the
            // window shows; for example, a 100 px wide glass under a 1.5× scale is passed as 150
            // px wide.
            val rect = Rect(screenPos, Size(size.width * scaleX, size.height * scaleY))
            if (rect != floorRect) {
                floorRect = rect
                // Quantise the floor to 4% steps so the effect key flips only on a
                // whole step.
                val q = (it(rect).coerceIn(0f, 1f) * 25f).roundToInt() / 25f
                // Example: a floor of 0.37 becomes 9.25 steps, rounds to 9 and gives 0.36. Only a
                // change of step clears fxKey.
                if (q != floor) {
                    floor = q
                    fxKey = 0L
                }
            }
        }

        // Honour both the style's tint and the floor.
        val maxTint = max(st.tintAmount, floor)

        // Example: maxTint 0.2 gives a fill alpha of 0.62, while maxTint 0.6 would give 1.02 and
        // is capped at 0.94. The rim and content are drawn on top, and the capture layer is not
        // touched.
        if (flat || layer == null) {
            val sc = st.baseTint
            drawOutline(o, sc.copy(alpha = (maxTint + 0.42f).coerceIn(0f, 0.94f)))
            drawRim(o, st)
            drawContent()
            return
        }

        // dark is true only on the Liquid tier from API 33. It selects the shader path here and
        // again when compositing below.
        val dark = tier == LiquidGlass.Tier.Liquid && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
        val blurPx = st.blurDp.dp.toPx()

        // Quantise the light angle to 3° so the effect is rebuilt only when it
        // moves a whole step.
        val rawAngle = LiquidGlass.INSTANCE.lightAngle
        // A NaN light angle makes the style's own angle be used, unquantised. Example: -121.4
        // degrees divided by 3 is -40.47, which rounds to -40 and gives -120.
        val angleDeg = if (rawAngle.isNaN()) st.lightAngle
        else (rawAngle / 3f).roundToInt() * 3f
        light = angleDeg

        // Rebuild only when the effect key changed.
        val k = effectKey(size, st, maxTint, dark, blurPx) * 31 + light.toRawBits()

        // The light bits are folded in after effectKey, so a 3-degree step on its own triggers a
        // rebuild.
        if (k != fxKey || fx == null) {
            fxKey = k
            // Example: blurDp 20 at density 2 is a 40 px blur. 1.5× that is 60 px, which is below
            // the 80 px of 40 dp, so padPx is 60. The pad is recomputed only with the effect
            // because buildLiquid reads padPx for the shader offset.
            padPx = min(blurPx * 1.5f, 40f.dp.toPx()).roundToInt()

            // Below API 31 fx stays null, and the layer shows the captured backdrop with no
            // effect.
            fx = if (dark) {
                buildLiquid(this@draw, size, st, maxTint, blurPx)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                buildBlur(blurPx)
            } else null
        }

        // Soft drop shadow under the glass when the style asks for one.
        if (st.shadow > 0f && st.m > 0f) {
            // The shadow is drawn before the layer, so the plate covers its centre.
            drawShadow(o, st)
        }

        // The layer is placed at -padPx on both axes, so the inner part of its padded recording
        // lines up with the node's bounds. The record lambda reads screenPos, the scale and padPx
        // fresh each time it runs.
        val composite = fx
        // The layer only re-applies the effect when it changed.
        layer.renderEffect = composite

        // The layer is offset by the pad margin; it only moves when that changes.
        layer.topLeft = IntOffset(-padPx, -padPx)

        // Record the backdrop into the layer, padded by padPx on every side so the
        // blur has room at the edges.
        layer.record(
            IntSize(
                size.width.roundToInt() + padPx * 2,
                size.height.roundToInt() + padPx * 2,
            ),
            recordBackdrop
        )
        // On the shader path, rounded and rectangular plates rely on the shader's radii for their
        // shape. The blur-only path below always goes through clipToOutline and adds a flat tint.
        if (dark) {
            // The shader clips rounded and rectangular plates itself; only generic
            // outlines need a canvas clip.
            if (o is Outline.Rounded || o is Outline.Rectangle) {
                drawLayer(layer)
            } else {
                clipToOutline(o) { drawLayer(layer) }
            }
        } else {
            // Static (no-shader) glass: the plate clipped to the shape, one tint
            // fill over it, then the rim.
            clipToOutline(o) {
                drawLayer(layer)
                // The tint fill uses maxTint as its alpha, so the tint floor can raise it above
                // the style's own tint.
                drawRect(st.baseTint.copy(alpha = maxTint))
            }

            drawRim(o, st)
        }

        drawContent()
    }

    /** Runs [block] clipped to [o], so the padded layer stays inside the glass bounds. */
    private inline fun DrawScope.clipToOutline(o: Outline, block: DrawScope.() -> Unit) {
        // Rounded outlines reuse the cached clipPath, and generic outlines clip to their own path.
        // The save and restore keep the clip from reaching drawContent.
        when (o) {
            is Outline.Rectangle -> {
                drawContext.canvas.save()
                drawContext.canvas.clipRect(o.rect, ClipOp.Intersect)
                block()
                drawContext.canvas.restore()
            }

            is Outline.Rounded -> {
                if (clipFor !== o) {
                    clipPath.reset()
                    clipPath.addRoundRect(o.roundRect)
                    clipFor = o
                }
                drawContext.canvas.save()
                drawContext.canvas.clipPath(clipPath, ClipOp.Intersect)
                block()
                drawContext.canvas.restore()
            }

            is Outline.Generic -> {
                drawContext.canvas.save()
                drawContext.canvas.clipPath(o.path, ClipOp.Intersect)
                block()
                drawContext.canvas.restore()
            }
        }
    }

    override fun onMeasureResultChanged() {}

    /**
     * Window coordinates are preferred; if localToWindow throws, root coordinates are used
     * instead. The scale is the window distance between the node's corners divided by its local
     * size.
     */
    override fun onGloballyPositioned(coordinates: androidx.compose.ui.layout.LayoutCoordinates) {
        // Work out this glass's window offset + scale from its layout, once per
        // move/resize — not in the per-frame draw/capture path.
        val sz = coordinates.size
        val w = sz.width.toFloat()
        val h = sz.height.toFloat()
        val tl = runCatching { coordinates.localToWindow(Offset.Zero) }
            .getOrElse { coordinates.localToRoot(Offset.Zero) }
        val br = runCatching { coordinates.localToWindow(Offset(w, h)) }
            .getOrElse { coordinates.localToRoot(Offset(w, h)) }
        // Example: a 100 px wide node whose corners map 150 px apart gives sx 1.5. A zero width,
        // or a ratio of 0.01 or less, falls back to 1.
        val sx = if (w > 0f) ((br.x - tl.x) / w).let { if (it > 0.01f) it else 1f } else 1f
        val sy = if (h > 0f) ((br.y - tl.y) / h).let { if (it > 0.01f) it else 1f } else 1f
        // Redraw only when the position or scale actually changed.
        if (tl != screenPos || sx != scaleX || sy != scaleY) {
            screenPos = tl; scaleX = sx; scaleY = sy
            invalidateDraw()
        }
    }

    /**
     * Backdrop, shape and style are compared with equals, and the tint lambda by identity. A new
     * lambda instance on each call therefore counts as a change and clears the outline and effect
     * caches.
     */
    fun update(b: LiquidBackdrop, sh: Shape, st: LiquidGlassStyle, tf: ((Rect) -> Float)?) {
        val changed = !(b == backdrop && sh == shape && st == style && tf === tintFloor)
        if (tf !== tintFloor) {
            floorRect = Rect.Zero
            floor = 0f
        }
        backdrop = b
        shape = sh
        style = st
        tintFloor = tf
        if (changed) {
            fxKey = 0L
            outline = null
            invalidateDraw()
        }
    }

    /**
     * Records the backdrop scene into the capture layer's canvas. The layer
     * composites at this glass's position, so the captured pixels are shifted by
     * the current screenPos and scaled to the glass's real footprint.
     */
    private val recordBackdrop: DrawScope.() -> Unit = {
        val pad = padPx.toFloat()
        translate(pad, pad) { // re-origin into the padded layer
            // Inverting the window scale maps the backdrop, which is drawn in window px, back into
            // this node's local px. Translating by -screenPos is applied first and brings the
            // glass's window position to the layer origin; with a scale of 1.5 the scene is then
            // shrunk to two thirds.
            val sx = 1f / scaleX
            val sy = 1f / scaleY
            withTransform({ scale(sx, sy, Offset.Zero) }) {
                translate(-screenPos.x, -screenPos.y) {
                    backdrop.drawBackdrop(this)
                }
            }
        }
    }

    /**
     * The drop shadow: a blurred silhouette of the outline, shifted 3dp down,
     * with the outline's interior clipped out so only the halo around the glass
     * remains. Its blur grows with the style's depth.
     */
    private fun DrawScope.drawShadow(o: Outline, st: LiquidGlassStyle) {
        // Re-cast the silhouette only when this glass's outline changes, not per frame.
        if (shadowFor !== o) {
            // The silhouette is rebuilt in native form for each Outline type, and a generic
            // outline's path is copied.
            shadowPath.reset()
            when (o) {
                is Outline.Rectangle -> {
                    val r = o.rect
                    shadowPath.addRect(r.left, r.top, r.right, r.bottom, android.graphics.Path.Direction.CW)
                }

                is Outline.Rounded -> {
                    val rr = o.roundRect
                    shadowRect.set(rr.left, rr.top, rr.right, rr.bottom)
                    shadowRadii[0] = rr.topLeftCornerRadius.x; shadowRadii[1] = rr.topLeftCornerRadius.y
                    shadowRadii[2] = rr.topRightCornerRadius.x; shadowRadii[3] = rr.topRightCornerRadius.y
                    shadowRadii[4] = rr.bottomRightCornerRadius.x; shadowRadii[5] = rr.bottomRightCornerRadius.y
                    shadowRadii[6] = rr.bottomLeftCornerRadius.x; shadowRadii[7] = rr.bottomLeftCornerRadius.y
                    shadowPath.addRoundRect(shadowRect, shadowRadii, android.graphics.Path.Direction.CW)
                }

                is Outline.Generic -> {
                    shadowPath.set(o.path.asAndroidPath())
                }
            }
            shadowFor = o
        }
        // The mask filter needs a pixel radius.
        val blurPx = (10f + 8f * st.d).dp.toPx()
        // The Paint is allocated once with anti-aliasing and reused across frames.
        val p = shadowPaint ?: android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG).also { shadowPaint = it }
        if (blurPx != shadowBlur) {
            p.maskFilter = android.graphics.BlurMaskFilter(
                blurPx, android.graphics.BlurMaskFilter.Blur.NORMAL
            )
            shadowBlur = blurPx
        }
        // Example: m 1 and shadow 1 give an alpha of 56 out of 255. shadow is clamped to 2, so
        // with m 1 the alpha peaks at 112; for larger m the result is clamped to 0..255.
        p.color = android.graphics.Color.argb(
            (st.m * (st.shadow.coerceIn(0f, 2f) * 56.1f)).roundToInt().coerceIn(0, 255), 0, 0, 0
        )
        // clipOutPath is applied before the translate, so the clip stays on the glass's real
        // outline while the silhouette is drawn 3 dp lower. Only the blur that spills outside the
        // plate remains, mostly along the bottom.
        val nc = drawContext.canvas.nativeCanvas
        nc.save()
        // Erase the silhouette's interior so only the blurred halo survives.
        nc.clipOutPath(shadowPath)
        // Drop the shadow 3dp straight down.
        nc.translate(0f, 3.dp.toPx())
        nc.drawPath(shadowPath, p)
        nc.restore()
    }

    /**
     * Strokes the outline with a dark gradient rim, scaled by the style's rim strength.
     */
    private fun DrawScope.drawRim(o: Outline, st: LiquidGlassStyle) {
        // The rim is skipped for a rim of 0 or less, and values above 1 do not raise its alpha
        // further.
        if (st.rim <= 0f) return
        // The gradient brush is built once, on first use. With no start or end given, it spans the
        // drawn area diagonally.
        var rimStroke = rimBrushDark
        if (rimStroke == null) {
            val stops = arrayOf(
                Color.Black.copy(alpha = 0.55f),
                Color.Black.copy(alpha = 0.06f),
                Color.Black.copy(alpha = 0.22f),
            )
            rimStroke = Brush.linearGradient(stops.toList())
            rimBrushDark = rimStroke
        }
        // Example: rim 0.5 on a dark style gives an alpha of 0.4.
        val alpha = st.rim.coerceIn(0f, 1f) * if (st.dark) 0.8f else 1f
        // The 1 dp stroke is centred on the outline, so half of it lies outside the plate.
        val w = Stroke(
            width = 1.dp.toPx()
        )
        drawOutline(
            o, rimStroke, alpha, w
        )
    }
}
