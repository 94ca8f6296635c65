package com.zenrolia.studio.ui.photo

import kotlinx.serialization.Serializable

/**
 * Параметры фигуры:
 *   type: вид фигуры;
 *   color: заливка;  outline / outlineColor — обводка;
 *   thickness: толщина;
 *   aspect: пропорции;
 *   shadow: рисовать ли тень.
 */
@Serializable
data class ShapeSpec(
    val type: String = "arrow",
    val color: Int = 0xFFFF3B30.toInt(),
    val outline: Float = 0.04f,
    val outlineColor: Int = 0xFFFFFFFF.toInt(),
    val thickness: Float = 0.12f,
    val aspect: Float = 1.6f,
    val shadow: Boolean = true,
)
