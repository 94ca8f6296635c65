package com.zenrolia.studio.data

import kotlinx.serialization.Serializable

/**
 * Text defaults: the base [spec], the default animation id [anim]
 * and the favourite and user font lists.
 */
@Serializable
data class TextDefaults(
    val spec: TextSpec = TextSpec(),
    val anim: String? = null,
    val favouriteFonts: List<String> = listOf("inter", "montserrat", "anton"),
    val userFonts: List<String> = emptyList(),
)
