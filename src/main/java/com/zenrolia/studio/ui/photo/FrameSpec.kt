/*
 * Serializable frame settings; missing fields decode to their defaults, such as no frame.
 */
package com.zenrolia.studio.ui.photo

import kotlinx.serialization.Serializable

@Serializable
data class FrameSpec(
    val style: FrameStyle = FrameStyle.None,
    val color: Int = 0xFFFFFFFF.toInt(),
    val size: Float = 0.4f,
    val blurFill: Boolean = false,
)
