/*
 * Haptic levels, each a display label plus an amp value from 0 to 255.
 */
package com.zenrolia.studio.data

import kotlinx.serialization.Serializable

@Serializable
enum class Haptics(val label: String, val amp: Int) {
    Off("Off", 0),
    Light("Light", 60),
    Medium("Medium", 140),
    Strong("Strong", 255),
}
