/*
 * A note's start, length, pitch and velocity, serialisable into song JSON.
 */
package com.zenrolia.studio.music

import kotlinx.serialization.Serializable

@Serializable
data class Note(val start: Float, val len: Float, val pitch: Int, val vel: Float = 0.8f)
