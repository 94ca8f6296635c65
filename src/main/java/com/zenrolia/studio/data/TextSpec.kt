package com.zenrolia.studio.data

import kotlinx.serialization.Serializable

/**
 * Text content and its styling: fill, optional stroke, shadow, glow and
 * background.
 */
@Serializable
data class TextSpec(
    val text: String = "Text",
    val font: String = "inter",
    val size: Float = 0.07f,
    val weight: Int = 700,
    val italic: Boolean = false,

    /** Solid ARGB. */
    val color: Int = 0xFFFFFFFF.toInt(),
    val gradient: Int? = null,
    val fillOpacity: Float = 1f,

    val stroke: Int = 0xFF000000.toInt(),
    val strokeWidth: Float = 0f,

    // Drop shadow
    val shadow: Int = 0x99000000.toInt(),
    val shadowBlur: Float = 0f,
    val shadowX: Float = 0f,
    val shadowY: Float = 0.04f,

    // Glow
    val glow: Int = 0xFF20D3B5.toInt(),
    val glowRadius: Float = 0f,

    // Background
    val bg: TextBg = TextBg.None,
    val bgColor: Int = 0xCC000000.toInt(),
    val bgPadding: Float = 0.25f,
    val bgCorner: Float = 0.3f,

    val letterSpacing: Float = 0f,
    val lineSpacing: Float = 1f,
    val align: TextAlign = TextAlign.Center,
    val uppercase: Boolean = false,
    /** Highlight color. */
    val highlight: Int? = null,
)
