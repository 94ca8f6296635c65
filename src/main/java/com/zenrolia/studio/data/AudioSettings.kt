/*
 * Holds audio and recording preferences as one immutable, serializable value, with a default for
 * every field.
 */
package com.zenrolia.studio.data

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so decoding data that omits a field yields that default instead of
 * failing.
 */
@Serializable
data class AudioSettings(
    val musicVolume: Float = 0.8f,
    val keepPitch: Boolean = true,
    val duckDefault: Boolean = false,
    val duckDb: Float = -12f,
    val duckAttack: Int = 200,
    val duckRelease: Int = 600,
    val holdToRecord: Boolean = false,
    val countdown: Int = 3,
    val mutePreviewRec: Boolean = true,
    val denoiseVoiceover: Boolean = false,
    val duckOnVoiceover: Boolean = true,
    val mic: Mic = Mic.BuiltIn,
    val sampleRate: Int = 48_000,
    val denoise: Float = 0.5f,
    val beatSensitivity: Float = 0.5f,
)
