package com.zenrolia.studio.music

/** Starter template: tempo, key, scale, length, swing, colour and a builder for its tracks. */
data class StarterStyle(
    val id: String,
    val label: String,
    val blurb: String,
    val tempo: Int,
    val key: Int,
    val scale: Scale,
    val bars: Int,
    val swing: Float = 0f,
    val color: Long,
    val build: (Song) -> List<SongTrack>,
)
