package com.zenrolia.studio.ui.theme

import androidx.compose.material3.ColorScheme

/** Light and dark colour schemes together with the brand accents. */
data class ResolvedTheme(
    val light: ColorScheme,
    val dark: ColorScheme,
    val brand: Brand,
    val black: Boolean,
)
