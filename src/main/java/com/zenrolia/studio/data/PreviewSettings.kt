/*
 * Immutable serializable preview options, changed through copy since every field is val.
 */
package com.zenrolia.studio.data

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so decoding tolerates missing keys.
 */
@Serializable
data class PreviewSettings(
    val quality: PreviewQuality = PreviewQuality.Auto,
    val proxy: ProxyMode = ProxyMode.Auto,
    val loop: Boolean = false,
    val playFromStart: Boolean = false,
    val surround: Int = 0xFF0B0D10.toInt(),
    val safeZone: Boolean = false,
    val grid: Boolean = false,
    val titleSafe: Boolean = false,
    val fpsCounter: Boolean = false,
)
