/*
 * Immutable probe result: duration in microseconds, frame size, track flags, frame rate and MIME
 * type.
 */
package com.zenrolia.studio.engine

data class MediaInfo(
    val durationUs: Long,
    val width: Int,
    val height: Int,
    val rotation: Int,       // display rotation in degrees (0/90/180/270)
    val hasVideo: Boolean,
    val hasAudio: Boolean,
    val isImage: Boolean,
    val fps: Float = 30f,
    val mime: String? = null,
)
