package com.zenrolia.studio.ui.thumbnail

/**
 * A thumbnail template: an id, a display name, a hint, and the function that
 * builds a ThumbnailSpec from the current state.
 */
data class ThumbTemplate(
    val id: String,
    val name: String,
    val hint: String,
    val build: (ThumbnailState) -> ThumbnailSpec
)
