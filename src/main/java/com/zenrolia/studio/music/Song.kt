/*
 * Describes a serializable, immutable song with timing, key, mix settings and tracks, and derives
 * step timing from tempo and bar count. Edits produce copies rather than changing the song.
 */
package com.zenrolia.studio.music

import kotlinx.serialization.Serializable

@Serializable
data class Song(
    val id: String,
    val name: String = "My song",
    val tempo: Int = 100,
    val key: Int = 0,
    val scale: Scale = Scale.Major,
    val bars: Int = 4,
    val swing: Float = 0f,
    val master: Float = 0.75f,
    val tracks: List<SongTrack> = emptyList(),
    val loop: Boolean = true,
    val metronome: Boolean = false,
    val reverbSize: Float = 0.6f,
    val delayFeedback: Float = 0.35f,
    /** reference style applied to this song */
    val style: String = "",
    val createdAt: Long = 0,
    val editedAt: Long = 0,
) {
    val totalSteps: Int get() = bars * 16
    /**
     * Each step is a quarter of a beat: at the default tempo 100, 60/100/4 = 0.15 s, so 4 bars ×
     * 16 = 64 steps last 9.6 s.
     */
    val secPerStep: Double get() = 60.0 / tempo / 4.0
    val durationSec: Double get() = totalSteps * secPerStep

    /** any track soloed → only solo'd (un-muted) tracks are audible */
    val anySolo: Boolean get() = tracks.any { it.solo }
    /**
     * Mute always wins, so a muted track stays silent even when soloed.
     */
    fun audible(t: SongTrack): Boolean = !t.mute && (!anySolo || t.solo)

    /**
     * Returns the first matching track, or null when none matches or id is null.
     */
    fun track(id: String?): SongTrack? = tracks.find { it.id == id }

    /** returns a copy with one track transformed (immutable edit helper) */
    fun updateTrack(id: String, f: (SongTrack) -> SongTrack): Song =
        copy(tracks = tracks.map { if (it.id == id) f(it) else it })
}
