/*
 * Lists the kinds of mark a Stroke can be, each with a display label. Two flags derived from the
 * constant split the kinds into pixel-hiding marks and two-point shapes.
 */
package com.zenrolia.studio.ui.photo

import kotlinx.serialization.Serializable

/**
 * What kind of mark a [Stroke] is. [label] is its display name.
 */
@Serializable
enum class StrokeKind(val label: String) {
    /**
     * kotlinx.serialization stores enum constants by name, so renaming a constant breaks strokes
     * that were already saved.
     */
    Pen("Pen"),
    Marker("Marker"),
    Neon("Neon"),
    Arrow("Arrow"),
    Line("Line"),
    Box("Box"),
    Oval("Circle"),
    Blur("Blur"),
    Pixelate("Pixelate");

    /** A mark that *replaces* the pixels it covers rather than painting over them. */
    val hidesPixels: Boolean get() = this == Blur || this == Pixelate

    /** A shape drawn between two points rather than following a traced sweep. */
    val twoPoint: Boolean get() = this == Arrow || this == Line || this == Box || this == Oval
}
