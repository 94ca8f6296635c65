/*
 * Serializable animation speed presets, each pairing a display label with a factor.
 */
package com.zenrolia.studio.data

import kotlinx.serialization.Serializable

@Serializable
enum class AnimSpeed(val label: String, val factor: Float) {
    Off("Off", 0f),
    /**
     * Each factor is the reciprocal of its labelled speed: 1 / 0.5 = 2.0, and 1 / 1.5 ≈ 0.67 for
     * Fast.
     */
    Half("0.5×", 2.0f),
    Normal("1×", 1.0f),
    Fast("1.5×", 0.67f),
}
