/*
 * Maps each caption preset to a full TextSpec, so a caller picks a preset and gets font, weight,
 * size, colours, outline and background together; CaptionStyle uses the Clean spec as its default
 * text.
 */
package com.zenrolia.studio.data

/** Preset → full text/background styling. */
object CaptionStyles {
    /**
     * The when is exhaustive, so a new CaptionPreset will not compile until it gets a branch here;
     * fields a branch leaves out keep TextSpec's defaults.
     */
    fun spec(p: CaptionPreset): TextSpec = when (p) {
        CaptionPreset.Clean -> TextSpec(
            font = "inter", weight = 600, size = 0.045f,
            shadowBlur = 0.30f, shadowY = 0.05f,
        )
        // Hex colours are Long literals in ARGB form, and toInt() keeps their low 32 bits, so any
        // colour with a high alpha byte becomes a negative Int.
        CaptionPreset.BoldPop -> TextSpec(
            font = "montserrat", weight = 900, size = 0.060f,
            color = 0xFFFFE14D.toInt(),
            stroke = 0xFF000000.toInt(), strokeWidth = 0.12f,
        )
        CaptionPreset.Boxed -> TextSpec(
            font = "inter", weight = 700, size = 0.045f,
            bg = TextBg.Box, bgColor = 0xD9000000.toInt(), bgCorner = 0.25f,
        )
        CaptionPreset.Karaoke -> TextSpec(
            font = "poppins", weight = 800, size = 0.055f,
            stroke = 0xFF000000.toInt(), strokeWidth = 0.10f, highlight = 0xFF20D3B5.toInt(),
        )
        CaptionPreset.Outline -> TextSpec(
            font = "anton", weight = 400, size = 0.060f,
            color = 0xFFFFFFFF.toInt(),
            stroke = 0xFF000000.toInt(), strokeWidth = 0.18f,
        )
    }
}
