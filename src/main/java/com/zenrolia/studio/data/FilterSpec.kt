package com.zenrolia.studio.data

import kotlinx.serialization.Serializable

/**
 * A look: split-toned grade + a few cinematic dials.
 */
@Serializable
data class FilterSpec(
    val id: String,
    val name: String,
    val category: String = "Natural",
    val exposure: Float = 0f,
    val contrast: Float = 0f,
    val saturation: Float = 0f,
    val vibrance: Float = 0f,
    val warmth: Float = 0f,
    val tint: Float = 0f,
    val highlights: Float = 0f,
    val shadows: Float = 0f,
    val fade: Float = 0f,
    val hue: Float = 0f,
    val grain: Float = 0f,
    val vignette: Float = 0f,
    val sharpen: Float = 0f,
    val mono: Float = 0f,
    val sepia: Float = 0f,
    val split: Float = 0f,
    val shadowTint: Int = 0xFF1F6FB0.toInt(),
    val highTint: Int = 0xFFFFB25C.toInt(),

    val leak: Float = 0f,
    val lut: String? = null,
)
