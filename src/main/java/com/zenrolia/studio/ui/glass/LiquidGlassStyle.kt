/*
 * Derives concrete rendering values from the glass parameters: baseTint picks the color, d and m
 * clamp density and materialize, and blurDp and tintAmount combine them into a blur radius and a
 * frost opacity. Every derived value is recomputed on each read, and both outputs are multiplied
 * by m, so materialize 0 turns blur and frost off together.
 */
package com.zenrolia.studio.ui.glass

import androidx.compose.ui.graphics.Color
import kotlin.math.pow

/**
 * The full parameter set of the liquid-glass material.
 *
 * [density] 0 = nearly clear glass, 1 = opaque frost. It drives the blur
 * radius and the frost (tint) opacity.
 *
 * The rest is the liquid-glass optics: *refraction* drives how strongly
 * the content is distorted by the surface's lens bending; *dispersion*
 * drives the rainbow fringing on its refractive edges; *rim* drives the
 * bright edge light that reads as a physical glass boundary.
 */
data class LiquidGlassStyle(
    val density: Float = 0.5f,
    val refraction: Float = 1f,
    /**
     * Tint color. Left unspecified (the default), [baseTint] falls back to
     * a fixed dark or light tone picked by [dark].
     */
    val tint: Color = Color.Unspecified,
    val dark: Boolean = true,
    val dispersion: Float = 1f,
    val rim: Float = 1f,
    /** Lower bound for [tintAmount]. */
    val minTint: Float = 0f,
    /**
     * Chromatic saturation 0-1. 1 = full chromatic rim, 0 = a neutral
     * monochrome rim.
     */
    val saturation: Float = 1f,
    /** Light-source angle in degrees. */
    val lightAngle: Float = -120f,
    /** Drop-shadow intensity under the lens. */
    val shadow: Float = 0.45f,
    /**
     * Materialization amount. Scales both [blurDp] and [tintAmount]; it is
     * clamped to [0, 1] before use.
     */
    val materialize: Float = 1f,
) {
    /** Base color fed to the runtime effect; alpha driven separately. */
    internal val baseTint: Color get() = if (tint != Color.Unspecified) {
        // A custom tint is used whenever it is specified; the fixed dark and light tones below
        // apply only when it is Color.Unspecified.
        tint.copy(alpha = 1f)
    } else if (dark) {
        Color(0xFF101A24)
    } else {
        Color(0xFFF7F9FB)
    }

    /** [density] clamped to [0, 1]. */
    internal val d get() = density.coerceIn(0f, 1f)

    /** [materialize] clamped to [0, 1]. */
    internal val m get() = materialize.coerceIn(0f, 1f)

    /** RenderEffect blur radius in dp */
    val blurDp: Float
        get() {
            // up to ~23dp at full density, plus a small constant radius
            val base = d * 23f
            // At density 0 the base term is 0, so the radius falls to the 0.6dp constant before m
            // scales it.
            val curved = d.pow(0.35f) * base + 0.6f
            return m * curved
        }

    /** Frost layer opacity */
    val tintAmount: Float
        get() {
            // [minTint] acts as a floor; the result is clamped to [0, 1].
            val floor = maxOf(minTint, d * 0.4f + 0.03f)
            // Example: density 0.5 with minTint 0 gives max(0, 0.23) = 0.23; a minTint of 0.5
            // lifts it to 0.5, and a minTint above 1 is cut back to 1 here.
            val frost = floor.coerceIn(0f, 1f)
            // Materialize 0.5 halves the frost, so 0.23 becomes 0.115.
            return m * frost
        }
}
