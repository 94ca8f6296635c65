/*
 * Serializable advanced settings; each property's default applies when it is omitted at
 * construction or absent during decoding.
 */
package com.zenrolia.studio.data

import kotlinx.serialization.Serializable

@Serializable
data class AdvancedSettings(
    val encoder: EncoderChoice = EncoderChoice.Hardware,
    val maxDecoders: Int = 4,
    val gpuOverlay: Boolean = false,
    val logging: Boolean = true,
)
