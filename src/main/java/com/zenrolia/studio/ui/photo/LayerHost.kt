package com.zenrolia.studio.ui.photo

import androidx.compose.ui.geometry.Offset

/**
 * What the photo canvas reads from, and reports to, the owner of its layers.
 */
interface LayerHost {
    /** The layers to draw, bottom first. */
    val layers: List<Layer>

    /** The id of the selected layer, or null when none is selected. */
    val selectedId: String?

    /** Whether drags snap to guides. On unless overridden. */
    val snapping: Boolean get() = true

    /** A layer changed while a gesture is still in progress. */
    fun live(layer: Layer)

    /** A gesture has finished. */
    fun commit()

    /** The layer with this id was selected. */
    fun select(id: String?)

    /** The guide lines to show now; empty hides them. */
    fun showGuides(g: List<Guide>) {}

    /** A layer was tapped once. */
    fun tapLayer(l: Layer) {}

    /** A layer was tapped twice. */
    fun doubleTapLayer(l: Layer) {}

    /** A layer was long-pressed at [at]. */
    fun longPressLayer(
        l: Layer,
        at: Offset,
    ) {}

    /** Empty canvas was tapped at [at]. */
    fun tapEmpty(at: Offset) {}
}
