/*
 * Turns the user's theme choices into a finished light/dark colour-scheme pair plus brand colours.
 * `resolve` picks a colour source, then either takes the platform's schemes or builds both schemes
 * from one seed through `scheme`. `scheme` and `brandFrom` both go through `dynamicScheme`, which
 * maps a `PaletteStyle` to a Material scheme class. Black mode is applied last and only to the
 * dark scheme. The small HCT helpers expose the hue and chroma of a seed, and build seeds and
 * colours back from those values.
 */
package com.zenrolia.studio.ui.theme

import android.content.Context
import android.os.Build
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.google.android.material.color.utilities.DynamicColor
import com.google.android.material.color.utilities.DynamicScheme
import com.google.android.material.color.utilities.Hct
import com.google.android.material.color.utilities.MaterialDynamicColors
import com.google.android.material.color.utilities.SchemeExpressive
import com.google.android.material.color.utilities.SchemeFidelity
import com.google.android.material.color.utilities.SchemeMonochrome
import com.google.android.material.color.utilities.SchemeTonalSpot
import com.google.android.material.color.utilities.SchemeVibrant

/**
 * Resolves a [ThemeConfig] (user choices) into concrete MD3 light/dark [ColorScheme]s and a [Brand].
 *
 * With system colours on Android 12+ and the default style and contrast, the platform's own
 * dynamic schemes are used; every other combination is built from a seed colour.
 */
object ThemeEngine {

    /** "Black" mode: swap the scaffold/surfaces to AMOLED blacks on a resolved scheme. */
    fun ColorScheme.toBlack(): ColorScheme = copy(
        background = Color.Black, surface = Color.Black,
        surfaceDim = Color.Black, surfaceContainer = Color(0xFF111116),
        surfaceContainerHigh = Color(0xFF18181E), surfaceContainerHighest = Color(0xFF202027),
        surfaceContainerLow = Color(0xFF0B0B0F), surfaceContainerLowest = Color.Black)

    /** Deterministic brand colours for a given seed (for tinting personal lists etc.). */
    fun brandFrom(seed: Int, style: PaletteStyle = PaletteStyle.TonalSpot): Brand {
        // Brand colours ignore every style except Monochrome and always use Vibrant, so
        // Expressive, Fidelity and the TonalSpot default all give the same brand for a seed.
        val effStyle = if (style == PaletteStyle.Monochrome) style else PaletteStyle.Vibrant
        // Always uses the dark variant at contrast 0.0, so a seed gives the same brand in light
        // and dark themes and at any contrast.
        val s = dynamicScheme(seed, true, effStyle)
        // Every colour is a fixed tone of a tonal palette, so it depends only on the seed and the
        // chosen scheme class, never on a context or the current mode.
        return Brand(
            deep = Color(s.primaryPalette.tone(20)),
            vivid = Color(s.primaryPalette.tone(60)),
            light = Color(s.primaryPalette.tone(80)),
            ice = Color(s.tertiaryPalette.tone(90)),
        )
    }

    /**
     * Reads the seed's HCT chroma; `seedFrom` can turn it back into a seed together with
     * `hueOfSeed`.
     */
    fun chromaOf(seed: Int): Float = Hct.fromInt(seed).chroma.toFloat()

    /**
     * The HCT hue is in degrees, from 0 up to but not including 360.
     */
    fun hueOf(color: Color): Double = Hct.fromInt(color.toArgb()).hue

    fun hueOfSeed(seed: Int): Float = Hct.fromInt(seed).hue.toFloat()

    /**
     * HCT keeps the hue and tone but lowers chroma when the requested chroma lies outside the sRGB
     * gamut, so the result can be less saturated than asked.
     */
    fun hued(hue: Double, chroma: Double, tone: Double): Color = Color(Hct.from(hue, chroma, tone).toInt())

    /** Seed colour for a hue and chroma at a fixed mid tone. */
    fun seedFrom(hue: Float, chroma: Float): Int = Hct.from(hue.toDouble(), chroma.toDouble(), 55.0).toInt()

    /** `true` on Android 12+, where the system's dynamic colours exist. */
    val systemColorsAvailable: Boolean get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

    /** Reads the system `accent1_500` colour on Android 12+; `null` on older versions. */
    fun systemSeed(ctx: Context): Int? =
        if (systemColorsAvailable) ctx.getColor(android.R.color.system_accent1_500) else null

    /**
     * Any `ThemeConfig` gives a result, because every source that is not handled on its own falls
     * into the seed branch.
     */
    fun resolve(ctx: Context, cfg: ThemeConfig): ResolvedTheme {
        // Black mode changes only the dark scheme at the end; the light scheme is never changed by
        // it.
        val black = cfg.mode == ThemeMode.Black
        // The contrast level only reaches the seed-built schemes; the platform and Classic paths
        // ignore it.
        val contrast = cfg.contrast.level

        val (light, dark, brand) = when {
            // On Android below 12 a System source fails this check and falls through to the final
            // branch, which uses `cfg.seed`.
            cfg.source == ColorSource.System && systemColorsAvailable -> {
                // `systemSeed` returns null only when `systemColorsAvailable` is false, and this
                // branch requires it to be true.
                val seed = systemSeed(ctx)!!
                // Default style and contrast: take the platform's own dynamic schemes.
                if (cfg.style == PaletteStyle.TonalSpot && cfg.contrast == Contrast.Standard) {
                    val light = dynamicLightColorScheme(ctx)
                    val dark = dynamicDarkColorScheme(ctx)
                    // Even with the platform schemes, the brand comes from the accent seed through
                    // `brandFrom`, not from those schemes.
                    Triple(light, dark, brandFrom(seed, cfg.style))
                } else {
                    // A non-default style or contrast rebuilds both schemes from the system accent
                    // seed.
                    val l = scheme(seed, dark = false, style = cfg.style, contrastLevel = contrast)
                    val d = scheme(seed, dark = true, style = cfg.style, contrastLevel = contrast)
                    Triple(l, d, brandFrom(seed, cfg.style))
                }
            }
            // Classic uses fixed schemes and a fixed brand, so the chosen style and contrast have
            // no effect on it.
            cfg.source == ColorSource.Classic -> Triple(LightColors, DarkColors, ClassicBrand)
            cfg.source == ColorSource.Seafoam -> {
                // A fixed seed that is put through the same style and contrast rules as a user
                // seed.
                val seedValue = 0xFF20D3B5.toInt()
                val l = scheme(seedValue, dark = false, style = cfg.style, contrastLevel = contrast)
                val d = scheme(seedValue, dark = true, style = cfg.style, contrastLevel = contrast)
                // Only Monochrome derives the brand from the seed, which keeps it grey; every
                // other style keeps the fixed `seafoamBrand`.
                val br = if (cfg.style == PaletteStyle.Monochrome)
                    brandFrom(seedValue, cfg.style)
                else
                    seafoamBrand
                Triple(l, d, br)
            }
            else -> {
                // This branch serves user seeds and also System on Android below 12.
                val l = scheme(cfg.seed, dark = false, style = cfg.style, contrastLevel = contrast)
                val d = scheme(cfg.seed, dark = true, style = cfg.style, contrastLevel = contrast)
                Triple(l, d, brandFrom(cfg.seed, cfg.style))
            }
        }

        // Copies the dark scheme with black surfaces when Black mode is on; `resolved.dark` is
        // that copy.
        val d = if (black) dark.toBlack() else dark
        return ResolvedTheme(light, d, brand, black)
    }

    /** Builds a finished MD3 scheme from a seed, a palette [style], a contrast level and
     *  brightness ([dark]/light), with every role taken from the Material dynamic colours. */
    fun scheme(
        seed: Int,
        dark: Boolean,
        style: PaletteStyle,
        contrastLevel: Double,
    ): ColorScheme {
        val s = dynamicScheme(seed, dark, style, contrastLevel)
        // One `MaterialDynamicColors` instance supplies the role definitions that `c` evaluates
        // against `s`.
        val mdc = MaterialDynamicColors()
        // Any role that the copy below does not set keeps this baseline's default value.
        val base = if (dark) darkColorScheme() else lightColorScheme()
        // Evaluates a role against `s`, so each colour reflects the scheme's style, brightness and
        // contrast level.
        fun c(color: DynamicColor): Color = Color(color.getHct(s).toInt())
        return base.copy(
            primary = c(mdc.primary()),
            onPrimary = c(mdc.onPrimary()),
            primaryContainer = c(mdc.primaryContainer()),
            onPrimaryContainer = c(mdc.onPrimaryContainer()),
            inversePrimary = c(mdc.inversePrimary()),
            secondary = c(mdc.secondary()),
            onSecondary = c(mdc.onSecondary()),
            secondaryContainer = c(mdc.secondaryContainer()),
            onSecondaryContainer = c(mdc.onSecondaryContainer()),
            tertiary = c(mdc.tertiary()),
            onTertiary = c(mdc.onTertiary()),
            tertiaryContainer = c(mdc.tertiaryContainer()),
            onTertiaryContainer = c(mdc.onTertiaryContainer()),
            background = c(mdc.background()),
            onBackground = c(mdc.onBackground()),
            surface = c(mdc.surface()),
            onSurface = c(mdc.onSurface()),
            surfaceVariant = c(mdc.surfaceVariant()),
            onSurfaceVariant = c(mdc.onSurfaceVariant()),
            surfaceTint = c(mdc.surfaceTint()),
            inverseSurface = c(mdc.inverseSurface()),
            inverseOnSurface = c(mdc.inverseOnSurface()),
            error = c(mdc.error()),
            onError = c(mdc.onError()),
            errorContainer = c(mdc.errorContainer()),
            onErrorContainer = c(mdc.onErrorContainer()),
            outline = c(mdc.outline()),
            outlineVariant = c(mdc.outlineVariant()),
            scrim = c(mdc.scrim()),
            surfaceBright = c(mdc.surfaceBright()),
            surfaceDim = c(mdc.surfaceDim()),
            surfaceContainer = c(mdc.surfaceContainer()),
            surfaceContainerHigh = c(mdc.surfaceContainerHigh()),
            surfaceContainerHighest = c(mdc.surfaceContainerHighest()),
            surfaceContainerLow = c(mdc.surfaceContainerLow()),
            surfaceContainerLowest = c(mdc.surfaceContainerLowest()),
        )
    }

    /**
     * The 0.0 default is the standard contrast level, which `brandFrom` uses.
     */
    private fun dynamicScheme(seed: Int, dark: Boolean, style: PaletteStyle, contrastLevel: Double = 0.0): DynamicScheme {
        val src = Hct.fromInt(seed)
        // This `when` is an expression and must cover every style, so adding a `PaletteStyle`
        // value needs a branch here.
        return when (style) {
            PaletteStyle.TonalSpot -> SchemeTonalSpot(src, dark, contrastLevel)
            PaletteStyle.Vibrant -> SchemeVibrant(src, dark, contrastLevel)
            PaletteStyle.Expressive -> SchemeExpressive(src, dark, contrastLevel)
            PaletteStyle.Fidelity -> SchemeFidelity(src, dark, contrastLevel)
            PaletteStyle.Monochrome -> SchemeMonochrome(src, dark, contrastLevel)
        }
    }
}

/*
 * The colour preset list and two Brand values, all built once when the file facade initializes.
 * ClassicBrand reuses the Classic values from Colors.kt. seafoamBrand uses its own literals.
 */

// Equals the int of the Seafoam preset below. Nothing ties the two together, so they must be
// kept equal by hand.
const val SEAFOAM_SEED = -14625867

// Seafoam comes first; every caller gets the same list instance.
val colorPresets: List<ColorPreset> = listOf(ColorPreset("Seafoam", -14625867), ColorPreset("Cobalt", -14722049), ColorPreset("Ocean", -16746570), ColorPreset("Sky", -11556609), ColorPreset("Indigo", -12627531), ColorPreset("Teal", -16742021), ColorPreset("Emerald", -13730510), ColorPreset("Lime", -8604862), ColorPreset("Amber", -24576), ColorPreset("Sunset", -765666), ColorPreset("Crimson", -3790808), ColorPreset("Rose", -2614432), ColorPreset("Violet", -8497214), ColorPreset("Graphite", -10523782))

val ClassicBrand = Brand(ClassicDeep, ClassicBlue, ClassicSky, ClassicIce)
val seafoamBrand = Brand(Color(0xFF0B2A4A), Color(0xFF20D3B5), Color(0xFF6FF0D8), Color(0xFFC8FFF3))
