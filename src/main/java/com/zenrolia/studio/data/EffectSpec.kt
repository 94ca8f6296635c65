package com.zenrolia.studio.data

import kotlinx.serialization.Serializable

/** Serializable effect parameters; `id` names the effect. */
@Serializable
data class EffectSpec(
    val id: String,
    val speed: Float = 1f,
    val intensity: Float = 0.6f,
    val color: Int = 0xFF20D3B5.toInt(),
)
