/*
 * Builds the app's Material theme from the user's settings and hands it to the composable tree.
 * WakeTheme decides dark or light from forceDark, the theme mode and the system night flag,
 * resolves both schemes through ThemeEngine and animates the chosen one color by color. It
 * provides the settings, the dark flag, the brand, the track colors and a density scaled by the
 * text scale and UI density as composition locals. It then wraps content in MaterialTheme with
 * the chosen font and corner shapes scaled by the corners setting.
 */
package com.zenrolia.studio.ui.theme

import android.app.Activity
import android.content.res.Configuration
import android.view.View
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import com.zenrolia.studio.data.AppFont
import com.zenrolia.studio.data.Fonts
import com.zenrolia.studio.data.SettingsStore
import com.zenrolia.studio.data.WakeSettings

/** The current app settings. */
val LocalSettings = staticCompositionLocalOf { defaultSettings() }
/** Whether the dark color scheme is in use. */
val LocalIsDark = staticCompositionLocalOf { defaultIsDark() }
/** The resolved brand colors. */
val LocalBrand = staticCompositionLocalOf { defaultBrand() }
/** Timeline track colors. */
val LocalTrackColors = staticCompositionLocalOf { defaultTrackColors() }
/** Text and card colors of the current scheme. */
val LocalColors = staticCompositionLocalOf { WakeColors(Color.White, Color.LightGray, Color.DarkGray) }

/** The scheme roles that screens read as plain text, dimmed text and card colors. */
data class WakeColors(val text: Color, val textDim: Color, val card: Color)

// Fallbacks until WakeTheme provides the real values.
private fun defaultSettings() = WakeSettings()
/**
 * Defaults to dark, so composables rendered outside WakeTheme read LocalIsDark as true.
 */
private fun defaultIsDark() = true
private fun defaultBrand(): Brand = seafoamBrand
private fun defaultTrackColors(): TrackColors = TrackColors.fallback

/**
 * Wraps the UI in the app theme: [ThemeEngine] resolves the color scheme from the user's theme
 * settings; font, text scale and corner size come from the appearance settings.
 */
@Composable
fun WakeTheme(
    forceDark: Boolean = false,
    content: @Composable () -> Unit,
) {
    val context = LocalContext.current
    val settings by SettingsStore.settings.collectAsState()
    val theme = settings.appearance.theme
    // System Dark mode follows the OS; read it.
    val systemDark = (LocalConfiguration.current.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
        Configuration.UI_MODE_NIGHT_YES
    // forceDark wins over the mode; Black counts as dark exactly like Dark, and System uses the OS
    // night flag computed above.
    val dark = forceDark || when (theme.mode) {
        ThemeMode.System -> systemDark
        ThemeMode.Light -> false
        ThemeMode.Dark, ThemeMode.Black -> true
    }
    // Re-resolve when the theme settings, the system UI mode or the context change.
    val resolved = remember(theme, LocalConfiguration.current.uiMode, context) { ThemeEngine.resolve(context, theme) }
    // Picks the light or dark variant of the resolved theme; switching between them animates each
    // color toward the new target instead of replacing the scheme at once.
    val scheme = animateScheme(if (dark) resolved.dark else resolved.light)

    // Status/nav bar icons follow the dark mode; the window background follows the scheme.
    val view = LocalView.current
    // isInEditMode is true in tooling previews, which have no real window, so the bar and
    // background calls are skipped there.
    if (!view.isInEditMode) {
        // SideEffect runs after every successful composition, so the window background follows
        // each animation frame of the scheme.
        SideEffect { applySystemBarsAppearance(view, scheme, dark) }
    }

    // The chosen font; System uses the default family.
    val font = settings.appearance.font
    // Any font other than System must carry a non-null res, since the !! throws otherwise.
    val displayFamily: FontFamily = if (font == AppFont.System) FontFamily.Default else Fonts.family(context, font.res!!)

    // The app text scale multiplies the system font scale, and the UI density the system density.
    val systemDensity = LocalDensity.current
    // fontScale grows sp text only; for example a system scale of 1.3 and a textScale of 1.2 give
    // 1.56. The density scales dp sizes and text alike: Compact draws 1 dp as 0.85 of the system's.
    val themedDensity = Density(
        density = systemDensity.density * settings.appearance.density.scale,
        fontScale = systemDensity.fontScale * settings.appearance.textScale,
    )

    // The brand palette comes from the resolved theme.
    val brand = resolved.brand

    // Timeline track colors derived from the scheme plus colorblind/high-contrast overrides.
    val tt = settings.timeline.trackColors
    val a11y = settings.a11y
    // Keyed on the animated primary and surfaceVariant plus the track and accessibility settings,
    // so track colors re-derive as primary animates but not when only other scheme colors change.
    val trackColors = remember(scheme.primary, scheme.surfaceVariant, tt, a11y) { TrackColors.derive(scheme, tt, a11y.colorBlind, a11y.highContrastTimeline) }

    val corner = settings.appearance.corners
    // The themed density is provided here, so only content inside this block, MaterialTheme
    // included, sees the scaled font size.
    CompositionLocalProvider(
        LocalSettings provides settings,
        LocalIsDark provides dark,
        LocalBrand provides brand,
        LocalTrackColors provides trackColors,
        LocalColors provides WakeColors(scheme.onSurface, scheme.onSurfaceVariant, scheme.surfaceContainerHigh),
        LocalDensity provides themedDensity,
    ) {
        val typography = typography(displayFamily)
        // Corner sizes are the base radii times the corners setting; a value of 1.5 turns 8, 12,
        // 16, 20 and 28 dp into 12, 18, 24, 30 and 42 dp.
        MaterialTheme(
            colorScheme = scheme,
            typography = typography,
            // Corner radii scaled by the Corners setting.
            shapes = Shapes(
                extraSmall = RoundedCornerShape((8 * corner).dp),
                small = RoundedCornerShape((12 * corner).dp),
                medium = RoundedCornerShape((16 * corner).dp),
                large = RoundedCornerShape((20 * corner).dp),
                extraLarge = RoundedCornerShape((28 * corner).dp),
            ),
            content = content,
        )
    }
}

/** Light or dark status/navigation bar icons to match [dark], and the window background from [scheme]. */
private fun applySystemBarsAppearance(view: View, scheme: ColorScheme, dark: Boolean) {
    // Only a view whose context is itself an Activity gets styled; any other context returns
    // without touching the window.
    val window = (view.context as? Activity)?.window ?: return
    val controller = WindowCompat.getInsetsController(window, view)
    controller.isAppearanceLightStatusBars = !dark
    controller.isAppearanceLightNavigationBars = !dark
    window.decorView.setBackgroundColor(scheme.background.toArgb())
}

/** Animate palette changes instead of snapping. */
@Composable
private fun animateScheme(target: ColorScheme): ColorScheme {
    val spec = spring<Color>(stiffness = Spring.StiffnessMediumLow)
    // Each animate call keeps its own animation state by call position, so the calls below must
    // stay unconditional and in a fixed order.
    @Composable
    fun animate(color: Color) = animateColorAsState(color, spec, label = "s").value
    // Colors not listed, such as surfaceVariant, error and the inverse colors, are copied from
    // target without animation and switch immediately.
    return target.copy(
        primary = animate(target.primary),
        onPrimary = animate(target.onPrimary),
        primaryContainer = animate(target.primaryContainer),
        onPrimaryContainer = animate(target.onPrimaryContainer),
        secondary = animate(target.secondary),
        secondaryContainer = animate(target.secondaryContainer),
        onSecondaryContainer = animate(target.onSecondaryContainer),
        tertiary = animate(target.tertiary),
        tertiaryContainer = animate(target.tertiaryContainer),
        onTertiaryContainer = animate(target.onTertiaryContainer),
        background = animate(target.background),
        surface = animate(target.surface),
        onSurface = animate(target.onSurface),
        onSurfaceVariant = animate(target.onSurfaceVariant),
        surfaceContainerLowest = animate(target.surfaceContainerLowest),
        surfaceContainerHigh = animate(target.surfaceContainerHigh),
        surfaceContainerHighest = animate(target.surfaceContainerHighest),
        surfaceContainerLow = animate(target.surfaceContainerLow),
        outline = animate(target.outline),
        outlineVariant = animate(target.outlineVariant),
    )
}

/** Default type scale in [family], with adjusted headline, title and label weights. */
private fun typography(family: FontFamily): Typography {
    // Starts from the default Material type scale; f only swaps in the font family, keeping sizes,
    // line heights and letter spacing.
    val d = Typography()
    fun f(style: TextStyle) = style.copy(fontFamily = family)
    // headlineLarge and headlineMedium become Medium; headlineSmall, all titles and labelLarge
    // become Normal; every other role keeps its default weight.
    return Typography(
        displayLarge = f(d.displayLarge),
        displayMedium = f(d.displayMedium),
        displaySmall = f(d.displaySmall),
        headlineLarge = f(d.headlineLarge).copy(fontWeight = FontWeight.Medium),
        headlineMedium = f(d.headlineMedium).copy(fontWeight = FontWeight.Medium),
        headlineSmall = f(d.headlineSmall).copy(fontWeight = FontWeight.Normal),
        titleLarge = f(d.titleLarge).copy(fontWeight = FontWeight.Normal),
        titleMedium = f(d.titleMedium).copy(fontWeight = FontWeight.Normal),
        titleSmall = f(d.titleSmall).copy(fontWeight = FontWeight.Normal),
        bodyLarge = f(d.bodyLarge),
        bodyMedium = f(d.bodyMedium),
        bodySmall = f(d.bodySmall),
        labelLarge = f(d.labelLarge).copy(fontWeight = FontWeight.Normal),
        labelMedium = f(d.labelMedium),
        labelSmall = f(d.labelSmall),
    )
}
