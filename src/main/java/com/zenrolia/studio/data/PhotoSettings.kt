/*
 * Immutable serializable record of photo and thumbnail settings; kotlinx.serialization fills any
 * field missing from decoded input with the default shown here.
 */
package com.zenrolia.studio.data

import kotlinx.serialization.Serializable

@Serializable
data class PhotoSettings(
    val format: String = "JPG",
    val quality: Int = 92,
    val size: Int = 0,
    val previewSide: Int = 1440,
    val thumbFormat: String = "JPG",
    val thumbQuality: Int = 92,
    val thumbUnder2MB: Boolean = true,
    val thumbScale: Int = 1,
    val thumbSafeArea: Boolean = true,
    val thumbSnap: Boolean = true,
)
