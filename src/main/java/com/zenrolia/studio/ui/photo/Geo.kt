/*
 * Holds rotation, flips, straighten angle and crop as one serializable value; the crop edges l, t,
 * r, b are fractions of the image.
 */
package com.zenrolia.studio.ui.photo

import kotlinx.serialization.Serializable

/** Geometry (crop/rotate); the crop rectangle is normalized 0..1. */
@Serializable
data class Geo(
    val rot: Int = 0,
    val flipH: Boolean = false,
    val flipV: Boolean = false,
    val straighten: Float = 0f,
    val l: Float = 0f,
    val t: Float = 0f,
    val r: Float = 1f,
    val b: Float = 1f,
    val ratio: String = "free"
) {
    val fullCrop get() = l == 0f && t == 0f && r == 1f && b == 1f

    /**
     * True when no setting changes the image; ratio is not checked.
     */
    val isIdentity
        get() = rot == 0 && !flipH && !flipV && straighten == 0f && fullCrop
}
