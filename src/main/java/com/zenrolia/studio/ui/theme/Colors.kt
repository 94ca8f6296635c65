/*
 * Holds four standalone colours and two colour schemes, LightColors and DarkColors, all built
 * once at class load. ThemeEngine reads the four Classic values to build its ClassicBrand. Nothing
 * here changes after class initialization, so every read returns the same value.
 */
package com.zenrolia.studio.ui.theme

import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color

/**
 * ThemeEngine passes the Classic values into ClassicBrand in deep, blue, sky, ice order, so
 * swapping two literals here swaps their roles there.
 */
val ClassicDeep = Color(0xFF071E6B)
val ClassicBlue = Color(0xFF1F5BFF)
val ClassicSky = Color(0xFF4FA8FF)
val ClassicIce = Color(0xFF7FE3FF)

// LightColors and DarkColors leave the same roles at their defaults: surfaceTint, the inverse
// surface pair, scrim, surfaceBright and surfaceDim.
val LightColors = lightColorScheme(
    primary = Color(0xFF1F55E0), onPrimary = Color.White,
    primaryContainer = Color(0xFFDBE3FF), onPrimaryContainer = Color(0xFF00174B),
    inversePrimary = Color(0xFFB4C5FF),
    secondary = Color(0xFF4E5D85), onSecondary = Color.White,
    secondaryContainer = Color(0xFFD9E2FF), onSecondaryContainer = Color(0xFF0A1A3D),
    tertiary = Color(0xFF00658E), onTertiary = Color.White,
    tertiaryContainer = Color(0xFFC7E7FF), onTertiaryContainer = Color(0xFF001E2E),
    background = Color(0xFFF8F9FF), onBackground = Color(0xFF191B23),
    surface = Color(0xFFF8F9FF), onSurface = Color(0xFF191B23),
    surfaceVariant = Color(0xFFDFE2F0), onSurfaceVariant = Color(0xFF444752),
    error = Color(0xFFBA1A1A), onError = Color.White,
    errorContainer = Color(0xFFFFDAD6), onErrorContainer = Color(0xFF410002),
    outline = Color(0xFF747784), outlineVariant = Color(0xFFC4C6D4),
    surfaceContainer = Color(0xFFEBEEF9), surfaceContainerHigh = Color(0xFFE5E8F4),
    surfaceContainerHighest = Color(0xFFDFE2EE), surfaceContainerLow = Color(0xFFF1F3FD),
    surfaceContainerLowest = Color(0xFFFFFFFF),
)

val DarkColors = darkColorScheme(
    primary = Color(0xFFB4C5FF), onPrimary = Color(0xFF002A78),
    primaryContainer = Color(0xFF1A44C2), onPrimaryContainer = Color(0xFFDBE3FF),
    inversePrimary = Color(0xFF1F55E0),
    secondary = Color(0xFFB8C6F2), onSecondary = Color(0xFF213057),
    secondaryContainer = Color(0xFF37466F), onSecondaryContainer = Color(0xFFD9E2FF),
    tertiary = Color(0xFF84CFFF), onTertiary = Color(0xFF00344C),
    tertiaryContainer = Color(0xFF004C6C), onTertiaryContainer = Color(0xFFC7E7FF),
    background = Color(0xFF0D1220), onBackground = Color(0xFFE1E2EE),
    surface = Color(0xFF0D1220), onSurface = Color(0xFFE1E2EE),
    surfaceVariant = Color(0xFF444752), onSurfaceVariant = Color(0xFFC4C6D4),
    error = Color(0xFFFFB4AB), onError = Color(0xFF690005),
    errorContainer = Color(0xFF93000A), onErrorContainer = Color(0xFFFFDAD6),
    outline = Color(0xFF8E909E), outlineVariant = Color(0xFF444752),
    surfaceContainer = Color(0xFF191F2E), surfaceContainerHigh = Color(0xFF232939),
    surfaceContainerHighest = Color(0xFF2E3444), surfaceContainerLow = Color(0xFF151A29),
    surfaceContainerLowest = Color(0xFF080C18),
)
