/*
 * Defines serializable momentum presets that pair labels with friction values.
 */
package com.zenrolia.studio.data

import kotlinx.serialization.Serializable

/** Momentum presets, each with its friction. */
@Serializable enum class Momentum(val label: String, val friction: Float) {
    /**
     * Friction shrinks as presets lengthen, from Short to Long.
     */
    Off("Off", 0f), Short("Short", 7f), Normal("Normal", 4f), Long("Long", 2.2f)
}
