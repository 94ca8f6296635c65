package com.zenrolia.studio.music

import kotlinx.serialization.Serializable

/**
 * A track: one instrument + its notes + a channel strip (vol, pan, mute, solo,
 * reverb/delay sends).
 */
@Serializable
data class SongTrack(
    val id: String,
    val name: String,
    val instrument: Instrument,
    val volume: Float = 0.8f,
    val pan: Float = 0f,
    val mute: Boolean = false,
    val solo: Boolean = false,
    val reverb: Float = 0.15f,
    val delay: Float = 0f,
    val notes: List<Note> = emptyList(),
    val color: Int = 0,
)
