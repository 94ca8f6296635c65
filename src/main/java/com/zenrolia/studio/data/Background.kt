/*
 * Holds serializable background settings; every field has a default, so absent keys decode to
 * those defaults.
 */
package com.zenrolia.studio.data

import kotlinx.serialization.Serializable

@Serializable
data class Background(
    val type: BgType = BgType.Color,
    val color: Int = 0xFF000000.toInt(),
    val color2: Int = 0xFF203A4A.toInt(),
    val blur: Int = 2,
    val image: String? = null,
)
