/*
 * A clip's (or photo's) colour adjustments: the basic sliders, HSL bands, tone curves, the three
 * grading wheels and an optional LUT with its strength. Every default is neutral.
 */
package com.zenrolia.studio.data

import kotlinx.serialization.Serializable

@Serializable
data class Adjust(
    val brightness: Float = 0f,
    val contrast: Float = 0f,
    val saturation: Float = 0f,
    val exposure: Float = 0f,
    val highlights: Float = 0f,
    val shadows: Float = 0f,
    val temperature: Float = 0f,
    val tint: Float = 0f,
    val vibrance: Float = 0f,
    val sharpen: Float = 0f,
    val fade: Float = 0f,
    val grain: Float = 0f,
    val vignette: Float = 0f,
    /** One band per HSL swatch of the editor (8). */
    val hsl: List<HslBand> = List(8) { HslBand() },
    val curves: Curves = Curves(),
    /** Lift, gamma and gain. */
    val wheels: List<Wheel> = List(3) { Wheel() },
    /** LUT id (Luts / LutRef), if any. */
    val lut: String? = null,
    val lutStrength: Float = 1f,
)
