/*
 * Serializable density choices that pair a display label with a scale factor.
 */
package com.zenrolia.studio.data

import kotlinx.serialization.Serializable

@Serializable
enum class Density(val label: String, val scale: Float) { Compact("Compact", .85f), Normal("Normal", 1f), Comfy("Comfy", 1.15f) }
