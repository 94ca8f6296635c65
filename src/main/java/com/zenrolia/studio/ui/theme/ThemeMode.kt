/*
 * Theme choice that WakeTheme maps to light or dark; label holds the display text.
 */
package com.zenrolia.studio.ui.theme

import kotlinx.serialization.Serializable

@Serializable
enum class ThemeMode(val label: String) {
    System("System"),
    Light("Light"),
    Dark("Dark"),

    /** A true-black dark theme. */
    Black("AMOLED black"),
}
