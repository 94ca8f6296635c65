/*
 * Describes a serializable mask: its shape type, placement, size, rotation, corner rounding,
 * feather, inversion and optional curve points.
 */
package com.zenrolia.studio.data

import kotlinx.serialization.Serializable

@Serializable data class Mask(
    val type: MaskType = MaskType.None,
    val x: Float = 0.5f, val y: Float = 0.5f, val w: Float = 0.6f, val h: Float = 0.6f,
    val rotation: Float = 0f, val round: Float = 0f, val feather: Float = 0.05f,
    val invert: Boolean = false, val path: List<CurvePoint> = emptyList()
)
