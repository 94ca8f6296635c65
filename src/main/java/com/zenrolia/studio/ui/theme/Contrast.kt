/*
 * Lists contrast choices, each with a label and a level from 0.0 to 1.0.
 */
package com.zenrolia.studio.ui.theme

import kotlinx.serialization.Serializable

@Serializable
enum class Contrast(val label: String, val level: Double) {
    Standard("Standard", 0.0),
    Medium("Medium", 0.5),
    High("High", 1.0),
}
