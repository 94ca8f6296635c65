/*
 * Holds the theme choices as one immutable value whose defaults give a system-following Seafoam
 * theme.
 */
package com.zenrolia.studio.ui.theme

import kotlinx.serialization.Serializable

/**
 * Fields with defaults may be absent from the encoded form and then take these values.
 */
@Serializable
data class ThemeConfig(
    val mode: ThemeMode = ThemeMode.System,
    val source: ColorSource = ColorSource.Seafoam,
    val seed: Int = 0xFF20D3B5.toInt(),
    val style: PaletteStyle = PaletteStyle.Fidelity,
    val contrast: Contrast = Contrast.Standard,
    val name: String = "Seafoam",
)
