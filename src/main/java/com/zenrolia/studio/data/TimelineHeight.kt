/*
 * Serializable fixed set of timeline heights, each with a display label and scale factor relative
 * to Normal's 1.
 */
package com.zenrolia.studio.data

@kotlinx.serialization.Serializable enum class TimelineHeight(val label: String, val scale: Float) { Compact("Compact", 0.8f), Normal("Normal", 1f), Tall("Tall", 1.25f) }
