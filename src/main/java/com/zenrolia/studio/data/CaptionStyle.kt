package com.zenrolia.studio.data

import kotlinx.serialization.Serializable

/** Caption styling: a chosen preset, its vertical position and the text spec. */
@Serializable
data class CaptionStyle(
    val preset: CaptionPreset = CaptionPreset.Clean,
    val y: Float = 0.30f,    // vertical position
    val text: TextSpec = CaptionStyles.spec(CaptionPreset.Clean),
)
