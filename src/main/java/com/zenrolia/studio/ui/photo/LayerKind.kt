/*
 * Enumerates the four content kinds that LayerArt branches on, and is marked serializable.
 */
package com.zenrolia.studio.ui.photo

import kotlinx.serialization.Serializable

@Serializable
enum class LayerKind {
    /** A photo, or an empty slot for one. */
    Image,

    /** Text, rendered to a bitmap. */
    Text,

    /** A sticker. */
    Sticker,

    /** A shape. */
    Shape,
}
