/*
 * Supplies the Material 3 theme values built from the Liquid tokens: corner shapes, a dark or
 * light colour scheme, a type scale and spring animation specs. liquidColorScheme maps
 * LiquidPalette roles such as page, text, track, card and accent onto Material roles and fills the
 * rest with fixed colours, while each mode takes its inverse surface from the other mode's
 * LiquidColors values. liquidTypography mixes styles built on the spot with reused LiquidType
 * styles whose line heights are replaced. slideSpring is moveSpring fixed to IntOffset, so both
 * use the same two spring settings chosen by the same flag.
 */
package com.zenrolia.studio.ui.liquid

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.SpringSpec
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

/** Composition local for the Liquid UI switch; false unless provided. */
internal val LocalLiquidUiOn: ProvidableCompositionLocal<Boolean> = staticCompositionLocalOf { false }

/** Material shapes with the Liquid corner radii. */
internal val LiquidShapes =
    Shapes(
        extraSmall = RoundedCornerShape(10.dp),
        small = RoundedCornerShape(14.dp),
        medium = RoundedCornerShape(18.dp),
        large = RoundedCornerShape(LiquidRadii.card),
        extraLarge = RoundedCornerShape(LiquidRadii.sheet),
    )

/** Material colour scheme built from the Liquid palette for dark or light mode. */
internal fun liquidColorScheme(isDark: Boolean): ColorScheme {
    // The palette is built from the same flag that picks the branch, so the palette-driven roles
    // and the fixed colours always belong to the same mode.
    val p = LiquidPalette(isDark)
    return if (isDark) {
        // Background, surface and surfaceDim all take the page colour, and surfaceTint is
        // transparent, so Material's tonal elevation adds no tint over surfaces; the inverse pair
        // comes from the light LiquidColors values and error from LiquidColors.destructive.
        darkColorScheme(
            primary = p.accent,
            onPrimary = Color.White,
            primaryContainer = Color(0xFF1A3570),
            onPrimaryContainer = Color(0xFFDDE7FF),
            inversePrimary = LiquidColors.accentPressed,
            secondary = Color(0xFFA9B0BA),
            onSecondary = Color(0xFF111316),
            secondaryContainer = Color(0xFF233A6B),
            onSecondaryContainer = Color(0xFFDDE7FF),
            tertiary = Color(0xFF64B6EE),
            onTertiary = Color(0xFF06243A),
            tertiaryContainer = Color(0xFF173A52),
            onTertiaryContainer = Color(0xFFD5ECFF),
            background = p.page,
            onBackground = p.text,
            surface = p.page,
            onSurface = p.text,
            surfaceVariant = p.track,
            onSurfaceVariant = p.sub,
            surfaceTint = Color.Transparent,
            inverseSurface = LiquidColors.pageLight,
            inverseOnSurface = LiquidColors.textLight,
            error = LiquidColors.destructive,
            onError = Color.White,
            errorContainer = Color(0xFF5C1712),
            onErrorContainer = Color(0xFFFFDAD5),
            outline = Color(0xFF6B717B),
            outlineVariant = Color(0xFF2C3036),
            scrim = Color.Black,
            surfaceBright = Color(0xFF2A2E35),
            surfaceDim = p.page,
            surfaceContainerLowest = Color(0xFF08090B),
            surfaceContainerLow = p.card,
            surfaceContainer = Color(0xFF202328),
            surfaceContainerHigh = Color(0xFF262A30),
            surfaceContainerHighest = p.track,
        )
    } else {
        // Mirrors the dark branch: page and text fill background and surface, the inverse pair
        // comes from the dark LiquidColors values, and the error colour here is a fixed value
        // rather than LiquidColors.destructive.
        lightColorScheme(
            primary = p.accent,
            onPrimary = Color.White,
            primaryContainer = Color(0xFFDDE7FF),
            onPrimaryContainer = Color(0xFF0B2A6B),
            inversePrimary = Color(0xFF9DBBFF),
            secondary = Color(0xFF5E636B),
            onSecondary = Color.White,
            secondaryContainer = Color(0xFFD9E4FF),
            onSecondaryContainer = Color(0xFF0B2A6B),
            tertiary = Color(0xFF1E7FBF),
            onTertiary = Color.White,
            tertiaryContainer = Color(0xFFD5ECFF),
            onTertiaryContainer = Color(0xFF06243A),
            background = p.page,
            onBackground = p.text,
            surface = p.page,
            onSurface = p.text,
            surfaceVariant = p.track,
            onSurfaceVariant = Color(0xFF6E737C),
            surfaceTint = Color.Transparent,
            inverseSurface = LiquidColors.pageDark,
            inverseOnSurface = LiquidColors.textDark,
            error = Color(0xFFD9342B),
            onError = Color.White,
            errorContainer = Color(0xFFFFDAD5),
            onErrorContainer = Color(0xFF5C1712),
            outline = Color(0xFF9AA0A8),
            outlineVariant = Color(0xFFDCDFE3),
            scrim = Color.Black,
            surfaceBright = Color.White,
            surfaceDim = Color(0xFFE6E8EC),
            surfaceContainerLowest = Color.White,
            surfaceContainerLow = p.card,
            surfaceContainer = Color(0xFFFAFAFB),
            surfaceContainerHigh = Color(0xFFEEF0F3),
            surfaceContainerHighest = p.track,
        )
    }
}

/** Material type scale on [family]: tighter tracking on the display and
 * headline sizes, and a line height of 1.3x the size unless a [LiquidType]
 * style is reused. */
internal fun liquidTypography(family: FontFamily): Typography {
    // Both LiquidType families are given the same family, so the reused styles below use the
    // passed font just like the ones built by style.
    val type = LiquidType(family, family)
    // Builds a style from whole-sp sizes; the default line height is truncated, not rounded, so 57
    // gives 74.1 and then 74sp, and 15 gives 19.5 and then 19sp. Tracking is in em, so -0.02 at
    // 57sp is about -1.14sp.
    fun style(
        size: Int,
        weight: FontWeight,
        tracking: Float = 0f,
        lineHeight: Int = (size * 1.3f).toInt(),
    ) = TextStyle(
        fontFamily = family,
        fontSize = size.sp,
        letterSpacing = tracking.em,
        fontWeight = weight,
        lineHeight = lineHeight.sp,
    )

    // Headline large, title large, body large, body small and label large copy LiquidType styles
    // and only override the line height, keeping their own size and weight; every other slot comes
    // from style.
    return Typography(
        displayLarge = style(57, FontWeight.Bold, -0.02f),
        displayMedium = style(45, FontWeight.Bold, -0.02f),
        displaySmall = style(36, FontWeight.Bold, -0.01f),
        headlineLarge = type.pageTitle.copy(lineHeight = 40.sp),
        headlineMedium = style(28, FontWeight.Bold, -0.01f),
        headlineSmall = style(24, FontWeight.SemiBold),
        titleLarge = type.sheetTitle.copy(lineHeight = 26.sp),
        titleMedium = style(17, FontWeight.SemiBold),
        titleSmall = style(15, FontWeight.SemiBold),
        bodyLarge = type.row.copy(lineHeight = 22.sp),
        bodyMedium = style(15, FontWeight.Normal),
        bodySmall = type.rowSub.copy(lineHeight = 18.sp),
        labelLarge = type.pill.copy(lineHeight = 20.sp),
        labelMedium = style(13, FontWeight.Medium),
        labelSmall = style(12, FontWeight.Medium),
    )
}

/**
 * Spring used for motion: [isOn] selects a softer, bouncier spring
 * (damping 0.8, stiffness 300) instead of the default one (damping 0.9,
 * stiffness 420).
 */
internal fun <T> moveSpring(isOn: Boolean = false, visibilityThreshold: T? = null): FiniteAnimationSpec<T> =
    if (isOn) {
        // Compared with the default, the lower damping ratio lets the value overshoot its target
        // more, and the lower stiffness makes it move and settle more slowly.
        SpringSpec(dampingRatio = 0.8f, stiffness = 300f, visibilityThreshold = visibilityThreshold)
    } else {
        // A damping ratio of 0.9 is just below 1, so there is still a small overshoot before the
        // value settles.
        SpringSpec(dampingRatio = 0.9f, stiffness = 420f, visibilityThreshold = visibilityThreshold)
    }

/** [moveSpring] for offsets, settling once within one pixel. */
internal fun slideSpring(isOn: Boolean = false): FiniteAnimationSpec<IntOffset> {
    // The threshold of one pixel on each axis ends the animation once the offset is that close to
    // the target, instead of running on through sub-pixel changes.
    return moveSpring(isOn, IntOffset(1, 1))
}
