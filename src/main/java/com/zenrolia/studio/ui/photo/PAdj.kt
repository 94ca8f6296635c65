/*
 * Enumerates the photo adjustments, each with its display label and a signed flag; the first
 * twelve are signed, while Sharpen, Vignette, Grain and Fade are not.
 */
package com.zenrolia.studio.ui.photo

enum class PAdj(val label: String, val signed: Boolean) {
    Exposure("Exposure", true), Brightness("Brightness", true), Contrast("Contrast", true),
    Highlights("Highlights", true), Shadows("Shadows", true), Whites("Whites", true),
    Blacks("Blacks", true), Saturation("Saturation", true), Vibrance("Vibrance", true),
    Warmth("Warmth", true), Tint("Tint", true), Clarity("Clarity", true),
    Sharpen("Sharpen", false), Vignette("Vignette", false), Grain("Grain", false),
    Fade("Fade", false),
}
