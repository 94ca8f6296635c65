package com.zenrolia.studio.ui.theme

/** Light and dark colour schemes together with the brand accents. */
data class ResolvedTheme(
    val light: R.P_2,
    val dark: R.P_2,
    val brand: Brand,
    val black: Boolean,
)
