package com.zenrolia.studio.ui.photo

import kotlinx.serialization.Serializable

/**
 * One mark on a photo: a [kind], its [color] (ARGB), a [width], and its [points].
 */
@Serializable
data class Stroke(
    val kind: StrokeKind,
    val color: Int,
    val width: Float,
    val points: List<Float>,
)
