/*
 * Serializable tone curves for rgb and for r, g and b, each defaulting to the straight line from
 * (0,0) to (1,1).
 */
package com.zenrolia.studio.data

import kotlinx.serialization.Serializable

@Serializable
data class Curves(
    val rgb: List<CurvePoint> = DEFAULT,
    val r: List<CurvePoint> = DEFAULT,
    val g: List<CurvePoint> = DEFAULT,
    val b: List<CurvePoint> = DEFAULT,
) {
    /**
     * Data-class list equality compares points by value, so a rebuilt default still counts.
     */
    val isIdentity: Boolean get() = rgb == DEFAULT && r == DEFAULT && g == DEFAULT && b == DEFAULT
    companion object { val DEFAULT = listOf(CurvePoint(0f, 0f), CurvePoint(1f, 1f)) }
}
