package com.zenrolia.studio.ui.theme

import androidx.compose.ui.graphics.Color

/** Brand accent colours. */
data class Brand(
    val deep: Color,
    val vivid: Color,
    val light: Color,
    val ice: Color,
)
