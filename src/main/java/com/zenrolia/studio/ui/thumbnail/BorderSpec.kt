/*
 * Border style, color and width held as one serializable value.
 */
package com.zenrolia.studio.ui.thumbnail

import kotlinx.serialization.Serializable

/**
 * Each field has a default, so decoding succeeds when it is missing.
 */
@Serializable
data class BorderSpec(
    val style: Int = -1,
    val color: Int = -1,
    val width: Float = 1f,
)
