/*
 * Serializable quality levels pairing a label with a scale: Full, Half and Quarter give 1, 0.5,
 * 0.25; Auto carries 0.
 */
package com.zenrolia.studio.data

import kotlinx.serialization.Serializable

@Serializable
enum class PreviewQuality(val label: String, val scale: Float) {
    Auto("Auto", 0f),
    Full("Full", 1f),
    Half("Half", .5f),
    Quarter("Quarter", .25f),
}
