package com.zenrolia.studio.data

/** Effect entry: id, display name, category and shader. */
data class EffectDef(
    val id: String,
    val name: String,
    val category: String,
    val shader: Int,
    val hasColor: Boolean = false,
    val defaultIntensity: Float = 0.6f,
)
