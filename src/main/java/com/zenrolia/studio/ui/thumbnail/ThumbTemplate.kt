package com.zenrolia.studio.ui.thumbnail

import com.zenrolia.studio.ui.photo.Layer

/**
 * A thumbnail template: an id, a display name, a hint, and the function that
 * builds its layers for a canvas aspect.
 */
data class ThumbTemplate(
    val id: String,
    val name: String,
    val hint: String,
    val build: (ThumbAspect) -> List<Layer>
)
