package com.zenrolia.studio.data

import kotlinx.serialization.Serializable

/** A single keyframe: value [v] at time [t]. */
@Serializable
data class Keyframe(val t: Long, val v: Float, val easing: Easing = Easing.EaseInOut)
