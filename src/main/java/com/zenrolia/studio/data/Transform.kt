package com.zenrolia.studio.data

import kotlinx.serialization.Serializable

/** Position/scale/rotation plus horizontal and vertical flip. */
@Serializable
data class Transform(
    val x: Float = 0f,
    val y: Float = 0f,
    val scale: Float = 1f,
    val rotation: Float = 0f,
    val flipH: Boolean = false,
    val flipV: Boolean = false
)
