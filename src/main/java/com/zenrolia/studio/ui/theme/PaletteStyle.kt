/*
 * Lists palette styles, each with a display label; kotlinx.serialization encodes each one by its
 * enum name.
 */
package com.zenrolia.studio.ui.theme

import kotlinx.serialization.Serializable

@Serializable
enum class PaletteStyle(val label: String) {
    TonalSpot("Tonal spot"),
    Vibrant("Vibrant"),
    Expressive("Expressive"),
    Fidelity("Fidelity"),
    Monochrome("Monochrome"),
}
