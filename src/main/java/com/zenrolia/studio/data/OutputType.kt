/*
 * Enumerates serializable export output kinds, covering media, still images, captions and project
 * files, each with a display label.
 */
package com.zenrolia.studio.data

import kotlinx.serialization.Serializable

/** The kinds of export output. */
@Serializable enum class OutputType(val label: String) {
    Video("Video"), Gif("GIF"), Audio("Audio only"), Frame("Current frame"),
    Thumbnail("Thumbnail"), Srt("Captions (.srt)"), Project("Project file (.wake)")
}
