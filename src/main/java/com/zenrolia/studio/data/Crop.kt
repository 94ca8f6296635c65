/*
 * Serializable crop settings whose defaults span the whole frame with no rotation; isIdentity
 * ignores ratio.
 */
package com.zenrolia.studio.data

import kotlinx.serialization.Serializable

@Serializable
data class Crop(
    val l: Float = 0f, val t: Float = 0f, val r: Float = 1f, val b: Float = 1f,
    val angle: Float = 0f, val ratio: String = "free",
) {
    val isIdentity: Boolean get() = l == 0f && t == 0f && r == 1f && b == 1f && angle == 0f
}
