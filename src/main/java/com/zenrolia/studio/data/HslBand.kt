package com.zenrolia.studio.data

import kotlinx.serialization.Serializable

/** HSL band: hue, saturation and luminance values. */
@Serializable
data class HslBand(val hue: Float = 0f, val sat: Float = 0f, val lum: Float = 0f)
