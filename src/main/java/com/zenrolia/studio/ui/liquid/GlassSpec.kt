package com.zenrolia.studio.ui.liquid

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Glass rendering parameters. */
data class GlassSpec(
    val tint: Float = 0.22f,
    val blur: Dp = 18.dp,
    val refraction: Float = 0.55f,
    val bevel: Float = 0.18f,
    val chroma: Float = 0.25f,
    val rim: Float = 0.55f,
    val sheen: Float = 0.18f,
    val saturation: Float = 1.25f,
)
