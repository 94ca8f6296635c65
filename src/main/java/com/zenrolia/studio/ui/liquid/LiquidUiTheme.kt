/*
 * Provides the Liquid UI tokens to composables and draws the glass look with modifiers.
 * LiquidUiTheme builds a LiquidUi from the mode, fonts and accent and provides it through
 * LocalLiquidUi; because that local is static, a new value recomposes the whole content.
 * liquidPanel clips to the shape, paints a tint wash and a centred sheen behind the content, then
 * adds liquidRim, which borders the same shape with a white diagonal gradient.
 */
package com.zenrolia.studio.ui.liquid

import androidx.compose.foundation.border
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The current Liquid UI tokens; dark palette and default type when not provided. */
val LocalLiquidUi: ProvidableCompositionLocal<LiquidUi> =
    staticCompositionLocalOf {
        // Used whenever no LiquidUiTheme encloses the reader.
        LiquidUi(
            palette = LiquidPalette(dark = true),
            type = LiquidType(),
        )
    }

/** Makes the UI tokens available to every composable in [content]. */
@Composable
fun LiquidUiTheme(
    isDark: Boolean,
    family: FontFamily = FontFamily.Default,
    displayFamily: FontFamily = family,
    accent: Color = LiquidColors.accent,
    content: @Composable () -> Unit,
) {
    val ui =
        LiquidUi(
            palette = LiquidPalette(dark = isDark, accent = accent),
            type = LiquidType(family = family, display = displayFamily),
        )
    CompositionLocalProvider(LocalLiquidUi provides ui, content = content)
}

// ---- Surface materials -----------------------------------------------------

/**
 * A Liquid glass panel: clipped to [shape], filled with a wash of [tint], a
 * white radial sheen on top, and finished with [liquidRim].
 */
fun Modifier.liquidPanel(
    shape: Shape,
    tint: Color,
    spec: GlassSpec = GlassSpec(),
    isLight: Boolean = true,
): Modifier {
    // Clipping comes first so the wash and sheen, which fill the whole bounds, are cut to the
    // shape.
    return clip(shape)
        .drawBehind {
            // Tint wash, strengthened by the spec's tint amount.
            drawRect(tint.copy(alpha = (tint.alpha * (0.35f + spec.tint)).coerceIn(0f, 1f)))
            // Centred white sheen fading to transparent; weaker on light panels.
            val sheen = if (isLight) spec.sheen * 0.7f else spec.sheen * 1.4f
            // With spec.sheen 0.2 the centre alpha is 0.14 on light panels and 0.28 on dark ones;
            // on a 200 by 100 px panel the gradient is centred with a 55 px radius and is
            // transparent beyond it.
            val highlightBrush =
                Brush.radialGradient(
                    colors = listOf(Color.White.copy(alpha = sheen), Color.Transparent),
                    radius = size.minDimension * 0.55f,
                )
            drawRect(brush = highlightBrush)
        }
        .liquidRim(shape, spec.rim, isLight = isLight)
}

/** A Liquid rim: a white diagonal-gradient border, bright at the top-left,
 * nearly clear in between and brighter again at the bottom-right, all scaled
 * by [alpha]. */
fun Modifier.liquidRim(
    shape: Shape,
    alpha: Float = 0.55f,
    isLight: Boolean = true,
    width: Dp = 1.dp,
): Modifier {
    // With the default alpha 0.55 the top-left stop is 0.385 on light panels and about 0.52 on
    // dark ones, and the faint middle stop is about 0.033.
    val highlight = Color.White.copy(alpha = (if (isLight) 0.7f else 0.95f) * alpha)
    val faint = Color.White.copy(alpha = 0.06f * alpha)
    val shadowAt = if (isLight) 0.28f else 0.5f
    // With no start or end given, the gradient runs from the top-left corner towards the
    // bottom-right.
    val brush = Brush.linearGradient(listOf(highlight, faint, Color.White.copy(alpha = shadowAt * alpha)))
    return border(width = width, brush = brush, shape = shape)
}
