package com.zenrolia.studio.data

import kotlinx.serialization.Serializable

/** Music settings; every field has a default. */
@Serializable data class MusicSettings(
    val lowLatency: Boolean = true,
    val countIn: Boolean = true,
    val recordQuantize: Float = 1f,
    val keyboardOctaves: Int = 2,
    val scaleKeys: Boolean = false,
    val noteNames: Boolean = true,
    val followPlayhead: Boolean = true,
    val velocityByPosition: Boolean = true,
    val auditionNotes: Boolean = true,
    val metronomeVolume: Float = 0.6f,
    val defaultTempo: Int = 100,
    val exportRepeats: Int = 1,
    val exportTail: Boolean = true,
    val exportFade: Boolean = false,
)
