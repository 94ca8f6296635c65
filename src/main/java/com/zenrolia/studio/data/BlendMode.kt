/*
 * Enumerates blend modes whose serialized form is the constant name, not the label.
 */
package com.zenrolia.studio.data

import kotlinx.serialization.Serializable

/** A compositing blend mode with its display label. */
@Serializable
enum class BlendMode(val label: String) {
    Normal("Normal"), Multiply("Multiply"), Screen("Screen"), Overlay("Overlay"),
    /**
     * Labels can differ from names, as with ColorDodge.
     */
    Darken("Darken"), Lighten("Lighten"), ColorDodge("Colour dodge"), ColorBurn("Colour burn"),
    SoftLight("Soft light"), HardLight("Hard light"), Difference("Difference"), Add("Add"),
}
