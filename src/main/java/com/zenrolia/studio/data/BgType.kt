/*
 * Lists the kinds of background that Background.type chooses between.
 */
package com.zenrolia.studio.data

import kotlinx.serialization.Serializable

@Serializable
enum class BgType { Color, Gradient, Blur, Image }
