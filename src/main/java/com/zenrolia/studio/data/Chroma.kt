package com.zenrolia.studio.data

import kotlinx.serialization.Serializable

/** Chroma key (green-screen) settings. */
@Serializable
data class Chroma(
    val enabled: Boolean = false,
    val color: Int = 0xFF00FF00.toInt(),
    val intensity: Float = 0.40f,
    val smoothness: Float = 0.10f,
    val spill: Float = 0.50f,        // spill suppression
    val shadow: Float = 0.0f,
)
