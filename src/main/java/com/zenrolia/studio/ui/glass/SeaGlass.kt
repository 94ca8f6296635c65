/*
 * Builds the app's frosted-glass surfaces in Compose, in three styles chosen by the provided
 * SeaGlassStyle: plain Material surfaces when off, a blurred snapshot of a recorded backdrop, or
 * liquid glass that samples a root backdrop. ProvideSeaGlass sits at the top, folds the OS
 * accessibility flags into the style and publishes it. A glassSource modifier records its content
 * into a GlassBackdrop, and seaGlass later replays that recording, shifted to its own position,
 * through a blur or AGSL lens effect before painting tint, highlight and rim. The tint helpers
 * raise the fill alpha in fixed steps until the text colour reaches a 4.5:1 contrast ratio over
 * both a dark and a light backdrop.
 */
package com.zenrolia.studio.ui.glass

import android.content.Context
import android.graphics.RuntimeShader
import android.graphics.Shader
import android.os.Build
import android.provider.Settings
import android.view.WindowManager
import androidx.annotation.RequiresApi
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlurEffect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.RenderEffect
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.addOutline
import androidx.compose.ui.graphics.asComposeRenderEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.layer.drawLayer
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.graphics.rememberGraphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogWindowProvider
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import kotlin.math.round

/**
 * AGSL lens: q and d form the signed distance to a rounded rectangle, negative inside and 0 on the
 * edge. e is 1 at the edge and falls to 0 one band inside, and is squared so the effect stays near
 * the rim. The sample point is pulled toward the centre by n*e*amount, which bends content inward
 * along the rim. The final clamp keeps sampling half a pixel inside the content bounds.
 */
private const val LENS_AGSL = """
uniform shader content;
uniform float2 size;
uniform float radius;
uniform float band;
uniform float amount;
half4 main(float2 p) {
    float2 c = size * 0.5;
    float2 q = abs(p - c) - (c - float2(radius));
    float d = length(max(q, 0.0)) + min(max(q.x, q.y), 0.0) - radius;
    float e = clamp(1.0 + d / band, 0.0, 1.0);
    e = e * e;
    float2 n = (p - c) / max(c, float2(1.0));
    float2 sp = p - n * e * amount;
    return content.eval(clamp(sp, float2(0.5), size - float2(0.5)));
}
"""

/**
 * Static local, so changing the style recomposes the whole subtree below the provider rather than
 * only the readers.
 */
val LocalSeaGlass = staticCompositionLocalOf { SeaGlassStyle() }

/**
 * Null by default, so seaGlass with no enclosing provider has no backdrop: it skips the blur layer
 * and uses the unblurred tint.
 */
val LocalGlassBackdrop = compositionLocalOf<GlassBackdrop?> { null }

/** The root liquid backdrop, provided only while the Liquid Glass style is active. */
val LocalRootLiquid = staticCompositionLocalOf<LiquidBackdrop?> { null }

val liquidGlassAvailable: Boolean
    get() = LiquidGlass.INSTANCE.supported

/**
 * Only turns liquid glass off, never on.
 */
fun initLiquidGlass(ctx: Context) {
    if (ctx.applicationInfo.minSdkVersion < 26) {
        LiquidGlass.INSTANCE.enabled = false
    }
}

/** Flags the hosting dialog window for a blurred backdrop (Android 12+). */
@Composable
fun GlassDialogWindow() {
    val style = LocalSeaGlass.current
    val view = LocalView.current
    // Blur-behind is only used by the Blur style.
    if (!style.canBlur || style.liquid) return
    // Keyed on the view, so the flags are applied once per hosting view. The disposer does
    // nothing, so the flags stay on the window.
    DisposableEffect(view) {
        // Inside a Compose dialog the content view's parent provides the dialog window; anywhere
        // else the cast yields null and nothing happens.
        val win = (view.parent as? DialogWindowProvider)?.window
        if (win != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            win.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND)
            val lp = win.attributes
            // The blur radius is 24dp converted to pixels, so a density of 2.75 gives 66.
            lp.setBlurBehindRadius((24 * view.resources.displayMetrics.density).toInt())
            win.attributes = lp
        }
        onDispose {}
    }
}

/** Records its content as the snapshot a glass surface samples. */
@Composable
fun GlassSource(
    backdrop: GlassBackdrop,
    modifier: Modifier = Modifier,
    background: Color = MaterialTheme.colorScheme.background,
    content: @Composable BoxScope.() -> Unit,
) {
    Box(modifier.glassSource(backdrop, background), content = content)
}

/**
 * Registers this node as the backdrop's capture source. Each style leaves backdrop.layer in a
 * different state, and seaGlass reads that state at draw time.
 */
@Composable
fun Modifier.glassSource(
    backdrop: GlassBackdrop,
    background: Color = MaterialTheme.colorScheme.background,
): Modifier {
    val style = LocalSeaGlass.current
    // Runs after every successful composition, so the backdrop always holds the latest background
    // colour. seaGlass paints that colour under the snapshot.
    SideEffect { backdrop.background = background }
    // Liquid Glass samples the root layer instead of a recorded one.
    if (style.liquid) {
        // Clearing the recorded layer stops a blur-style seaGlass from drawing a stale snapshot
        // after a switch to liquid.
        DisposableEffect(Unit) {
            backdrop.layer = null
            onDispose {}
        }
        return this.liquidBackdropSource(backdrop.liquidLayer)
    }
    if (!style.canBlur) {
        DisposableEffect(Unit) {
            backdrop.layer = null
            onDispose {}
        }
        return this
    }
    // The layer is remembered across recompositions so the same recording target is reused on
    // every frame.
    val layer = rememberGraphicsLayer()
    DisposableEffect(layer) {
        backdrop.layer = layer
        onDispose {
            // Clears the slot only if it still holds this layer, so a newer source that has
            // already replaced it is left alone.
            if (backdrop.layer === layer) backdrop.layer = null
        }
    }
    // positionInRoot is stored as origin so glass surfaces can work out their offset from this
    // source.
    return this
        .onGloballyPositioned { backdrop.origin = it.positionInRoot() }
        .drawWithContent {
            // Records the content into the layer on every draw, then draws the layer so the
            // content still shows on screen.
            layer.record { this@drawWithContent.drawContent() }
            drawLayer(layer)
        }
}

/**
 * Small self-contained sample: a gradient, stripes and two circles act as the backdrop, and one
 * glass bar floats over their middle.
 */
@Composable
fun GlassStylePreview(modifier: Modifier = Modifier) {
    val c = MaterialTheme.colorScheme
    val backdrop = rememberGlassBackdrop()
    val shape = RoundedCornerShape(28.dp)
    Box(modifier.clip(RoundedCornerShape(24.dp))) {
        // The source's background is surfaceContainerLow, so that colour, not the glass tint, is
        // painted under the snapshot.
        GlassSource(backdrop, Modifier.matchParentSize(), c.surfaceContainerLow) {
            Canvas(Modifier.matchParentSize()) {
                drawRect(
                    Brush.linearGradient(
                        listOf(c.primary, c.tertiary, c.secondaryContainer),
                        start = Offset.Zero,
                        end = Offset(size.width, size.height),
                    ),
                )
                // The height is split into nine bands. Even indices 0, 2, 4, 6 and 8 each get a
                // white stripe 0.45 of a band tall, giving five stripes.
                val band = size.height / 9f
                for (i in 0 until 9 step 2) {
                    drawRect(
                        Color.White.copy(alpha = 0.18f),
                        topLeft = Offset(0f, i * band),
                        size = Size(size.width, 0.45f * band),
                    )
                }
                drawCircle(
                    c.onPrimary.copy(alpha = 0.85f),
                    radius = size.minDimension * 0.18f,
                    center = Offset(size.width * 0.22f, size.height * 0.5f),
                )
                drawCircle(
                    c.primaryContainer,
                    radius = size.minDimension * 0.24f,
                    center = Offset(size.width * 0.8f, size.height * 0.4f),
                )
            }
        }
        // Provides the local backdrop so GlassSurface, through seaGlass's default parameter,
        // samples this preview's source.
        CompositionLocalProvider(LocalGlassBackdrop provides backdrop) {
            GlassSurface(
                modifier = Modifier.align(Alignment.Center).fillMaxWidth(0.72f).height(64.dp),
                shape = shape,
                tint = c.surfaceContainerHigh,
                contentColor = c.onSurface,
                content = {},
            )
        }
    }
}

/** Glass surface that frosts whatever the nearest [GlassSource] captured. */
@Composable
fun GlassSurface(
    modifier: Modifier = Modifier,
    shape: Shape = RectangleShape,
    tint: Color = MaterialTheme.colorScheme.surfaceContainerHigh,
    contentColor: Color = MaterialTheme.colorScheme.onSurface,
    tonalElevation: Dp = 0.dp,
    shadowElevation: Dp = 0.dp,
    onClick: (() -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    // Chooses between three paths: Material Surface when off, and seaGlass for both the liquid and
    // blur styles.
    val style = LocalSeaGlass.current
    // With Sea Glass off this is a plain Material surface.
    if (!style.on) {
        // Material's clickable Surface is a separate overload, so the click handler decides which
        // call is made.
        if (onClick != null) {
            Surface(
                onClick = onClick,
                modifier = modifier,
                shape = shape,
                color = tint,
                contentColor = contentColor,
                tonalElevation = tonalElevation,
                shadowElevation = shadowElevation,
                content = content,
            )
        } else {
            Surface(
                modifier = modifier,
                shape = shape,
                color = tint,
                contentColor = contentColor,
                tonalElevation = tonalElevation,
                shadowElevation = shadowElevation,
                content = content,
            )
        }
        return
    }
    // Liquid glass gets no shadow. Blur glass casts a shadow at 60% of the requested elevation
    // with 25% black, for example 10dp becomes 6dp.
    val shadow = if (shadowElevation > 0.dp && !style.liquid) {
        Modifier.shadow(
            shadowElevation * 0.6f,
            shape,
            clip = false,
            ambientColor = Color.Black.copy(alpha = 0.25f),
            spotColor = Color.Black.copy(alpha = 0.25f),
        )
    } else {
        Modifier
    }
    // The shadow comes before the clip, so it draws outside the shape. The clip then confines
    // content and ripples to the shape.
    val glass = modifier.then(shadow).seaGlass(shape, tint, contentColor).clip(shape)
    val input = if (onClick != null) {
        Modifier.clickable(onClick = onClick)
    } else {
        // Without a click handler, an empty pointer handler still makes the surface a hit target
        // for touches that land on it.
        Modifier.pointerInput(Unit) {}
    }
    // propagateMinConstraints passes the surface's minimum size to the content so it fills the
    // glass.
    Box(glass.then(input), propagateMinConstraints = true) {
        CompositionLocalProvider(LocalContentColor provides contentColor, content = content)
    }
}

/** Provides the style, with the OS accessibility settings folded in. */
@Composable
fun ProvideSeaGlass(style: SeaGlassStyle, content: @Composable () -> Unit) {
    // Fold in OS accessibility: high text contrast and removed animations.
    val context = LocalContext.current
    // The settings are read once per context and are not watched, so a change made while the
    // context lives is not picked up.
    val a11y = remember(context) { a11yFlags(context) }
    // A flag can only be turned on by the OS setting, never turned off. A style that already asks
    // for high contrast keeps it.
    val resolved = remember(style, a11y) {
        style.copy(
            highContrast = style.highContrast || a11y.first,
            reduceMotion = style.reduceMotion || a11y.second,
        )
    }
    // One root backdrop for the whole tree; its liquid layer is recorded by the Box below when the
    // liquid style is active.
    val root = remember { GlassBackdrop() }
    val background = MaterialTheme.colorScheme.background
    SideEffect { root.background = background }
    CompositionLocalProvider(
        LocalSeaGlass provides resolved,
        LocalRootLiquid provides if (resolved.liquid) root.liquid else null,
    ) {
        // In liquid mode the whole app content becomes the backdrop source, which glassWindow and
        // liquid seaGlass sample through LocalRootLiquid.
        Box(
            if (resolved.liquid) Modifier.liquidBackdropSource(root.liquidLayer) else Modifier,
            propagateMinConstraints = true,
        ) {
            content()
        }
    }
}

/** High-contrast + reduced-motion accessibility flags: high contrast from Settings.Secure
 *  and animator scale from Settings.Global. */
@Suppress("DEPRECATION")
private fun a11yFlags(context: Context): Pair<Boolean, Boolean> {
    // Each read falls back to false if it throws, so a missing or unreadable setting never turns a
    // flag on.
    val cr = context.contentResolver
    val hc = runCatching {
        Settings.Secure.getInt(cr, "high_text_contrast_enabled", 0) == 1
    }.getOrDefault(false)
    // Reduced motion counts only when the animator scale is exactly 0. A scale of 0.5 does not
    // count.
    val reduceMotion = runCatching {
        Settings.Global.getFloat(cr, Settings.Global.ANIMATOR_DURATION_SCALE, 1f) == 0f
    }.getOrDefault(false)
    return hc to reduceMotion
}

/**
 * Contrast ratio from the two luminances, each offset by 0.05 and always larger over smaller, so
 * it is 1 or more. White on black gives 1.05 / 0.05 = 21.
 */
private fun contrast(a: Color, b: Color): Float {
    val la = a.luminance() + 0.05f
    val lb = b.luminance() + 0.05f
    return if (la > lb) la / lb else lb / la
}

/**
 * Passes blurred = false, which floors the tint alpha at 0.72 because nothing is blurred behind
 * the container.
 */
@Composable
fun glassContainer(color: Color): Color =
    if (LocalSeaGlass.current.on) glassTint(color, blurred = false) else color

/**
 * Blur radius in pixels is the style's blurDp times density. The lens is tried only on Android
 * 13+, and a plain blur is used if it can't be built.
 */
private fun glassEffect(style: SeaGlassStyle, size: Size, radius: Float, density: Float): RenderEffect {
    val blur = style.strength.blurDp * density
    if (style.lensing && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        lensEffect(size, radius, blur, density)?.let { return it }
    }
    return BlurEffect(blur, blur)
}

/** Blurs the backdrop, then refracts it along the rim with the AGSL lens.
 *  Returns null when the shader can't be built. */
@RequiresApi(Build.VERSION_CODES.TIRAMISU)
private fun lensEffect(size: Size, radius: Float, blur: Float, density: Float): RenderEffect? = runCatching {
    // Any failure while building or configuring the shader is caught by runCatching, and the
    // caller then falls back to plain blur.
    val shader = RuntimeShader(LENS_AGSL)
    shader.setFloatUniform("size", size.width, size.height)
    // The corner radius is clamped to half the shorter side, so a 300x64 surface gets at most 32.
    shader.setFloatUniform("radius", radius.coerceIn(0f, min(size.width, size.height) / 2f))
    // Band width and pull distance scale with density. At density 3 the lens spans 42px inside the
    // rim and shifts samples by up to 18px.
    shader.setFloatUniform("band", 14f * density)
    shader.setFloatUniform("amount", density * 6f)
    val blurEffect = android.graphics.RenderEffect.createBlurEffect(blur, blur, Shader.TileMode.CLAMP)
    val lens = android.graphics.RenderEffect.createRuntimeShaderEffect(shader, "content")
    // The chain puts blur as the inner effect and the lens as the outer one, so content is blurred
    // first and then refracted.
    android.graphics.RenderEffect.createChainEffect(lens, blurEffect).asComposeRenderEffect()
}.getOrNull()

/**
 * Liquid mode is labelled "Blur" when liquid glass is unavailable, matching the style actually
 * shown.
 */
fun glassStyleLabel(enabled: Boolean, mode: GlassMode): String =
    if (!enabled) {
        "Off"
    } else if (mode == GlassMode.Liquid && liquidGlassAvailable) {
        "Liquid Glass"
    } else {
        "Blur"
    }

/**
 * The order is fixed: Off, Blur, then Liquid Glass only when it is available.
 */
fun glassStyleOptions(): List<String> = buildList {
    add("Off")
    add("Blur")
    if (liquidGlassAvailable) add("Liquid Glass")
}

/**
 * Caches tintFor, recomputing only when one of its inputs changes. By default it treats the tint
 * as blurred whenever the style can blur.
 */
@Composable
fun glassTint(
    base: Color = MaterialTheme.colorScheme.surfaceContainerHigh,
    contentColor: Color = MaterialTheme.colorScheme.onSurface,
    blurred: Boolean = LocalSeaGlass.current.canBlur,
): Color {
    val style = LocalSeaGlass.current
    val accent = MaterialTheme.colorScheme.primary
    return remember(base, style, contentColor, accent, blurred) {
        tintFor(style, base, contentColor, accent, blurred)
    }
}

/** Moves the glass by [offsetY] while the content inside it stays in place. */
@Composable
fun Modifier.glassWindow(
    shape: Shape,
    tint: Color = MaterialTheme.colorScheme.surfaceContainerHighest,
    contentColor: Color = MaterialTheme.colorScheme.onSurface,
    offsetY: (() -> Float)? = null,
    minFill: Float = 0.5f,
): Modifier {
    // Does nothing outside liquid mode or without a root liquid backdrop. The fill is 0.2 denser
    // than normal.
    val style = LocalSeaGlass.current
    val backdrop = LocalRootLiquid.current
    if (!style.liquid || backdrop == null) return this
    val glass = Modifier.liquidGlass(backdrop, shape, liquidStyle(tint, contentColor, 0.2f, minFill))
    if (offsetY == null) return this.then(glass)
    // Remembered per receiver and lambda, so the read is deferred to the layout phase and moving
    // does not recompose.
    val shift: () -> Int = remember(this, offsetY) {
        {
            // A throwing or NaN offset becomes 0. Other values round to whole pixels, so 12.6
            // becomes 13.
            val value = runCatching { offsetY() }.getOrDefault(0f)
            if (value.isNaN()) 0 else round(value).toInt()
        }
    }
    // The first offset moves the glass and the second reverses it, so content laid out after the
    // glass stays put while the glass shifts.
    return this
        .offset { IntOffset(0, shift()) }
        .then(glass)
        .offset { IntOffset(0, -shift()) }
}

/**
 * Returns transparent when glassWindow will draw liquid glass, so a container colour does not
 * cover it.
 */
@Composable
fun glassWindowColor(color: Color): Color {
    val liquidWindow = LocalSeaGlass.current.liquid && LocalRootLiquid.current != null
    return if (liquidWindow) Color.Transparent else glassContainer(color)
}

/**
 * Builds the liquid style and searches for a fill in 0.02 steps from 0, checking contrast over
 * gray levels 0.1 and 0.72.
 */
@Composable
fun liquidStyle(
    tint: Color,
    contentColor: Color,
    extraDensity: Float = 0f,
    minFill: Float = 0f,
): LiquidGlassStyle {
    val style = LocalSeaGlass.current
    val accent = MaterialTheme.colorScheme.primary
    val density = style.density
    val tinted = style.tinted
    // The keys read density and tinted separately, so other style changes reuse the cached result.
    return remember(density, tinted, tint, contentColor, accent, extraDensity, minFill) {
        var body = tint.copy(alpha = 1f)
        if (style.tinted) body = mix(body, accent, 0.18f)
        // Raise the fill until the text holds 4.5:1 over both a dark and a light backdrop.
        var fill = 0f
        // Stops below 0.9 after at most 45 steps. If 4.5:1 is never reached the fill ends near
        // 0.9. minFill can only raise the result.
        while (fill < 0.9f &&
            min(
                contrast(contentColor, mixOver(body, fill, 0.1f)),
                contrast(contentColor, mixOver(body, fill, 0.72f)),
            ) < 4.5f
        ) {
            fill += 0.02f
        }
        // Density with the extra is clamped to 0..1, so 0.9 + 0.2 gives 1. Body luminance under
        // 0.45 marks the tint as dark.
        LiquidGlassStyle(
            density = (style.density + extraDensity).coerceIn(0f, 1f),
            tint = body,
            dark = body.luminance() < 0.45f,
            minTint = max(fill, minFill),
        )
    }
}

/** Mixes [t] of [b] into [a], with full alpha. */
private fun mix(a: Color, b: Color, t: Float): Color =
    Color(
        red = (b.red - a.red) * t + a.red,
        green = (b.green - a.green) * t + a.green,
        blue = (b.blue - a.blue) * t + a.blue,
        alpha = 1f,
    )

/** [color] at [alpha] composited over a gray backdrop of level [backdrop]. */
private fun mixOver(color: Color, alpha: Float, backdrop: Float): Color {
    // For gray level g the result is c*alpha + (1-alpha)*g. A 0.4 channel at alpha 0.5 over 0.1
    // gives 0.2 + 0.05 = 0.25.
    val under = (1 - alpha) * backdrop
    return Color(
        red = color.red * alpha + under,
        green = color.green * alpha + under,
        blue = color.blue * alpha + under,
        alpha = 1f,
    )
}

/**
 * Remembered, so one backdrop lives for the composable's lifetime and sources and surfaces share
 * it.
 */
@Composable
fun rememberGlassBackdrop(): GlassBackdrop = remember { GlassBackdrop() }

/** Core glass modifier: the blurred backdrop snapshot, the tint, a sheen and a rim. */
@Composable
fun Modifier.seaGlass(
    shape: Shape,
    tint: Color = MaterialTheme.colorScheme.surfaceContainerHigh,
    contentColor: Color = MaterialTheme.colorScheme.onSurface,
    backdrop: GlassBackdrop? = LocalGlassBackdrop.current,
): Modifier {
    // The off style leaves the modifier unchanged, and the liquid style hands the work to
    // liquidGlass.
    val style = LocalSeaGlass.current
    if (!style.on) return this
    if (style.liquid) {
        val background = MaterialTheme.colorScheme.background
        // With no backdrop, liquid mode samples a flat backdrop of the opaque theme background,
        // remembered per colour.
        val liquid = backdrop?.liquid
            ?: remember(background) { liquidColorBackdrop(background.copy(alpha = 1f)) }
        return this.liquidGlass(liquid, shape, liquidStyle(tint, contentColor))
    }
    // The blurred tint is used only when a snapshot can be drawn behind it; otherwise it falls
    // back to the opaque-floored tint.
    val fill = glassTint(tint, contentColor, style.canBlur && backdrop != null)
    // Below 0.4 luminance the tint counts as dark, and the sheen and highlight use fainter white
    // with no black end.
    val darkTint = tint.luminance() < 0.4f
    // Each surface owns its own layer for the shifted, blurred copy of the source recording.
    val layer = if (style.canBlur && backdrop != null) rememberGraphicsLayer() else null
    // A plain holder, so position updates reach the draw lambda without recomposing.
    val holder = remember { PosHolder() }
    return this
        .onGloballyPositioned { holder.value = it.positionInRoot() }
        .drawWithCache {
            // The cache is rebuilt when size, layout direction or density change, so the outline,
            // render effect and brushes follow the size.
            val outline = shape.createOutline(size, layoutDirection, this)
            val path = Path().apply { addOutline(outline) }
            // The lens radius comes from the top-left corner for rounded outlines, is 0 for
            // rectangles, and is a quarter of the shorter side for other shapes. A 200x80 generic
            // shape gives 20.
            val radius = when (outline) {
                is Outline.Rounded -> outline.roundRect.topLeftCornerRadius.x
                is Outline.Rectangle -> 0f
                else -> min(size.width, size.height) / 4f
            }
            if (layer != null) {
                layer.renderEffect = glassEffect(style, size, radius, density)
            }
            val rim = 1.dp.toPx()
            val sheen = Brush.linearGradient(
                0f to Color.White.copy(alpha = if (darkTint) 0.42f else 0.95f),
                0.45f to Color.White.copy(alpha = if (darkTint) 0.1f else 0.35f),
                1f to if (darkTint) Color.White.copy(alpha = 0.05f) else Color.Black.copy(alpha = 0.1f),
                start = Offset.Zero,
                end = Offset(size.width, size.height),
            )
            val highlight = Brush.verticalGradient(
                0f to Color.White.copy(alpha = if (darkTint) 0.08f else 0.22f),
                0.5f to Color.Transparent,
                startY = 0f,
                endY = min(size.height, 160.dp.toPx()),
            )
            // Everything is drawn behind the content: backdrop first, then tint, highlight and the
            // 1dp sheen rim.
            onDrawBehind {
                val source = backdrop?.layer
                // If the source has not registered a layer yet, or has cleared it, the snapshot is
                // skipped and only the tint is drawn.
                if (layer != null && backdrop != null && source != null) {
                    val background = backdrop.background
                    // An opaque background goes under the snapshot so transparent parts of the
                    // recording don't show what lies beneath. It is the tint when no background is
                    // set.
                    drawPath(path, (if (background == Color.Unspecified) tint else background).copy(alpha = 1f))
                    // Re-record the backdrop shifted to this surface's position, then blur it inside the shape.
                    val offset = holder.value - backdrop.origin
                    // The layer size is rounded up to whole pixels so fractional sizes don't lose
                    // an edge row or column.
                    layer.record(IntSize(ceil(size.width).toInt(), ceil(size.height).toInt())) {
                        translate(-offset.x, -offset.y) {
                            drawLayer(source)
                        }
                    }
                    clipPath(path) {
                        drawLayer(layer)
                    }
                }
                // Drawn after the snapshot, so the tint frosts it, and only within the outline.
                drawPath(path, fill)
                drawPath(path, highlight)
                drawPath(path, sheen, style = Stroke(rim))
            }
        }
}

/** The glass tint for [base]: its alpha is raised until [text] holds 4.5:1 over both a
 *  dark and a light backdrop. */
fun tintFor(g: SeaGlassStyle, base: Color, text: Color, accent: Color, blurred: Boolean): Color {
    // Nudges the base 16% toward the accent when tinted. With high contrast on, it skips the
    // search and returns 0.95 alpha.
    var body = base
    if (g.tinted) body = mix(body, accent, 0.16f)
    if (g.highContrast) return body.copy(alpha = 0.95f)
    // A blurred backdrop is assumed to stay between gray 0.06 and 0.82, while an unblurred one
    // could be full black or white.
    val (dark, light) = if (blurred) 0.06f to 0.82f else 0f to 1f
    // Starts from the strength's tint. Unblurred glass starts at least at 0.72, so a strength tint
    // of 0.5 begins at 0.72.
    var alpha = g.strength.tint.coerceAtLeast(if (!blurred) 0.72f else 0f)
    // Raises the alpha in 0.02 steps until both contrasts reach 4.5:1, stopping by 0.97.
    while (alpha < 0.97f &&
        min(contrast(text, mixOver(body, alpha, dark)), contrast(text, mixOver(body, alpha, light))) < 4.5f
    ) {
        alpha += 0.02f
    }
    // The cap keeps the alpha at most 0.97 even if the last step went past it.
    return body.copy(alpha = alpha.coerceAtMost(0.97f))
}
