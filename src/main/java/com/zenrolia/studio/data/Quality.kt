/*
 * Serializable quality presets pairing a label with a factor; Custom shares Recommended's 1.0.
 */
package com.zenrolia.studio.data

import kotlinx.serialization.Serializable

@Serializable
enum class Quality(val label: String, val factor: Float) {
    Smaller("Smaller", 0.6f),
    Recommended("Recommended", 1.0f),
    Higher("Higher", 1.6f),
    Custom("Custom", 1.0f),
}
