/*
 * Holds one serializable background value; its defaults give a plain color background with no
 * image, neutral framing and zeroed adjustments, so fields missing from decoded data fall back to
 * these.
 */
package com.zenrolia.studio.ui.thumbnail

import kotlinx.serialization.Serializable

/**
 * Scene-background spec for the "배경" tab: background kind, optional image,
 * two colors with a gradient angle, image framing and adjustment values.
 */
@Serializable
data class BgSpec(
    val kind: BgKind = BgKind.Color,
    val image: String? = null,
    val color: Int = 0xFF101418.toInt(),
    val color2: Int = 0xFF1F5BFF.toInt(),
    val angle: Float = 135f,
    val zoom: Float = 1f,
    val dx: Float = 0f,
    val dy: Float = 0f,
    val flipH: Boolean = false,
    val brightness: Float = 0f,
    val contrast: Float = 0f,
    val saturation: Float = 0f,
    val warmth: Float = 0f,
    val blur: Float = 0f,
    val vignette: Float = 0f,
    val dim: Float = 0f,
) {
    /**
     * True only when the kind is Frame or Image and an image is set; any other kind yields false
     * even if image still holds a value, so kind Color with an image set reports false.
     */
    val hasImage: Boolean get() = (kind == BgKind.Frame || kind == BgKind.Image) && image != null
}
