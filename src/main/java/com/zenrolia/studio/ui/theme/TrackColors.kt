/*
 * Resolves a color for each editor track type from user overrides, a fixed palette, or hues
 * blended with a scheme's base hue. derive is the only method that fills the map. It runs eight
 * string keys through pick, which uses an override first, then either the fixed palette or the
 * scheme-derived colors depending on useDefaults. get reads the result and falls back to dark gray
 * for any missing type.
 */
package com.zenrolia.studio.ui.theme

import androidx.compose.material3.ColorScheme
import com.zenrolia.studio.data.TrackType

data class TrackColors(
    val map: Map<TrackType, androidx.compose.ui.graphics.Color>,
    val voiceover: androidx.compose.ui.graphics.Color,
    val sticker: androidx.compose.ui.graphics.Color,
    val adjust: androidx.compose.ui.graphics.Color
) {
    /**
     * A type missing from the map returns Color.DarkGray; with fallback's empty map, every lookup
     * ends here.
     */
    operator fun get(t: TrackType): androidx.compose.ui.graphics.Color {
        return map[t] ?: androidx.compose.ui.graphics.Color.DarkGray
    }

    companion object {
        /**
         * These are the same eight string keys that derive looks up in overrides, defaults and
         * schemeColors.
         */
        val keys: List<String> = listOf(
            "video", "overlay", "text", "sticker", "effect", "filter", "audio", "voiceover"
        )

        /**
         * The map is empty, so only the voiceover, sticker and adjust fields of this preset carry
         * real colors.
         */
        val fallback: TrackColors = TrackColors(
            map = emptyMap(),
            voiceover = androidx.compose.ui.graphics.Color(0xFFFF9F43),
            sticker = androidx.compose.ui.graphics.Color(0xFFFF6FB5),
            adjust = androidx.compose.ui.graphics.Color(0xFFFFC04D),
        )

        /**
         * Builds track colors: an explicit override wins, otherwise either the fixed
         * default palette or colors derived from the scheme is used.
         */
        fun derive(
            scheme: ColorScheme,
            overrides: Map<String, Int>,
            useDefaults: Boolean,
            isDark: Boolean
        ): TrackColors {
            // Saturation used for every derived hue: 72 on dark themes, 65 on light ones.
            val sat = if (isDark) 72.0 else 65.0
            val baseHue = ThemeEngine.hueOf(scheme.primary)

            val defaults = mapOf(
                "video"     to androidx.compose.ui.graphics.Color(0xFF8A8F98),
                "overlay"   to androidx.compose.ui.graphics.Color(0xFF0072B2),
                "text"      to androidx.compose.ui.graphics.Color(0xFF56B4E9),
                "sticker"   to androidx.compose.ui.graphics.Color(0xFFCC79A7),
                "effect"    to androidx.compose.ui.graphics.Color(0xFF9467BD),
                "filter"    to androidx.compose.ui.graphics.Color(0xFFE69F00),
                "audio"     to androidx.compose.ui.graphics.Color(0xFF009E73),
                "voiceover" to androidx.compose.ui.graphics.Color(0xFFD55E00),
            )

            // Video, overlay and text take scheme members directly, while the others are pulled
            // toward fixed target hues.
            val schemeColors = mapOf(
                "video" to scheme.surfaceVariant,
                "overlay" to scheme.secondary,
                "text" to scheme.tertiary,
                "sticker" to deriveHue(baseHue, isDark, sat, 340.0),
                "effect" to deriveHue(baseHue, isDark, sat, 290.0),
                "filter" to deriveHue(baseHue, isDark, sat, 70.0),
                "audio" to deriveHue(baseHue, isDark, sat, 145.0),
                "voiceover" to deriveHue(baseHue, isDark, sat, 45.0),
            )

            // An override Int is read as an ARGB color. The !! lookups hold because pick is only
            // called with the eight keys defined above.
            fun pick(key: String): androidx.compose.ui.graphics.Color {
                val override = overrides[key]
                return when {
                    override != null -> androidx.compose.ui.graphics.Color(override)
                    useDefaults -> androidx.compose.ui.graphics.Color(defaults[key]!!.value)
                    else -> androidx.compose.ui.graphics.Color(schemeColors[key]!!.value)
                }
            }

            // The "video" key supplies the color for TrackType.Main.
            val trackMap = mapOf(
                TrackType.Main to pick("video"),
                TrackType.Overlay to pick("overlay"),
                TrackType.Text to pick("text"),
                TrackType.Sticker to pick("sticker"),
                TrackType.Effect to pick("effect"),
                TrackType.Filter to pick("filter"),
                TrackType.Audio to pick("audio"),
                TrackType.Voiceover to pick("voiceover"),
            )

            // adjust reuses the filter color, and voiceover and sticker repeat their map entries.
            return TrackColors(
                map = trackMap,
                voiceover = pick("voiceover"),
                sticker = pick("sticker"),
                adjust = pick("filter"),
            )
        }

        private fun deriveHue(baseHue: Double, isDark: Boolean, sat: Double, hue: Double): androidx.compose.ui.graphics.Color {
            // Weights the target hue at 85% and the scheme hue at 15%; for example, base 200 and
            // target 340 give 30 + 289 = 319.
            val h = (baseHue * 0.15 + hue * 0.85) % 360
            // Lightness is 70 on dark themes and 52 on light ones.
            val l = if (isDark) 70.0 else 52.0
            return ThemeEngine.hued(h, l, sat)
        }
    }
}
