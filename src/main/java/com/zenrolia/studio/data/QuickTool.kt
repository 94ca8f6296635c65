/*
 * Serializable quick tools, each with its display label; kotlinx stores the constant name, so
 * labels can change without breaking saved data.
 */
package com.zenrolia.studio.data

import kotlinx.serialization.Serializable

@Serializable
enum class QuickTool(val label: String) {
    MusicMaker("Music maker"),
    Thumbnail("Thumbnail maker"),
    Captions("Captions"),
    Trim("Trim"),
    Compress("Compress"),
    ExtractAudio("Extract audio"),
    SpeedRamp("Speed ramp"),
    Gif("Video to GIF"),
    FrameGrab("Frame grab"),
    Collage("Collage"),
    Reverse("Reverse"),
    PhotoEditor("Photo editor"),
}
