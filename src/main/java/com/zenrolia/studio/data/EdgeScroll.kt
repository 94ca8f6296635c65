/*
 * Serializable edge-scroll presets, each pairing a display label with a speed in dp per second;
 * Off has zero speed.
 */
package com.zenrolia.studio.data

import kotlinx.serialization.Serializable

@Serializable
enum class EdgeScroll(val label: String, val dpPerSec: Float) {
    Off("Off", 0f), Slow("Slow", 280f), Medium("Medium", 560f), Fast("Fast", 1000f)
}
