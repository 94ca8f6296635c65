/*
 * Lists where the colour scheme can come from, each with a display label, serializable by
 * kotlinx.serialization.
 */
package com.zenrolia.studio.ui.theme

import kotlinx.serialization.Serializable

/** Where the app's colour scheme comes from. */
@Serializable
enum class ColorSource(val label: String) {
    Seafoam("Wake Seafoam"),
    System("Material You"),
    Classic("Classic"),
    Seed("Preset / custom"),
}
