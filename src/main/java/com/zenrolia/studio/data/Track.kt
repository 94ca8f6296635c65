/*
 * Serializable track of one type that holds its clips, gets a generated id by default, and carries
 * mute and hide flags.
 */
package com.zenrolia.studio.data

import kotlinx.serialization.Serializable

@Serializable
data class Track(
    val id: String = newId(),
    val type: TrackType,
    val clips: List<Clip> = emptyList(),
    val muted: Boolean = false,
    val hidden: Boolean = false
)
