/*
 * Serializable ducking settings, off by default: level in dB, attack and release in milliseconds.
 */
package com.zenrolia.studio.data

import kotlinx.serialization.Serializable

@Serializable
data class Ducking(
    val enabled: Boolean = false,
    val db: Float = -12f,
    val attackMs: Int = 200,
    val releaseMs: Int = 600,
)
