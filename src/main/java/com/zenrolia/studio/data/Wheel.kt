/*
 * Stores a colour wheel setting; isZero is true only when all three fields equal their zero
 * defaults.
 */
package com.zenrolia.studio.data

import kotlinx.serialization.Serializable

/** A colour wheel position (x, y) plus a luminance strength. */
@Serializable data class Wheel(val x: Float = 0f, val y: Float = 0f, val lum: Float = 0f) {
    val isZero get() = x == 0f && y == 0f && lum == 0f
}
