package com.zenrolia.studio.ui.photo

import kotlinx.serialization.Serializable

/**
 * The look applied to a clip: colour adjustments plus decorations drawn
 * around or behind the image.
 *
 * Every amount is "off" at 0, so an all-default look leaves the clip as it is.
 */
@Serializable
data class ImageLook(
    val brightness: Float = 0f,
    val contrast: Float = 0f,
    val saturation: Float = 0f,
    val warmth: Float = 0f,

    /** Thickness of the outline drawn around the cut-out. */
    val outline: Float = 0f,
    val outlineColor: Int = 0xFFFFFFFF.toInt(),

    /** How far the shadow falls. */
    val shadow: Float = 0f,

    /** How far the glow reaches. */
    val glow: Float = 0f,
    val glowColor: Int = 0xFFFFD60A.toInt(),

    /** Rounds the corners of the drawn cut-out. */
    val corner: Float = 0f,
) {
    /** True when none of the colour channels has moved off neutral. */
    val colourIdentity: Boolean
        get() = brightness == 0f && contrast == 0f && saturation == 0f && warmth == 0f

    /** True when there is anything to draw around or behind the image. */
    val decorated: Boolean
        get() = outline > 0f || shadow > 0f || glow > 0f
}
