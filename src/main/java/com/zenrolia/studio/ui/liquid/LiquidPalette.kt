package com.zenrolia.studio.ui.liquid

import androidx.compose.ui.graphics.Color

/** Colour tokens (LiquidPalette). */
data class LiquidPalette(
    val dark: Boolean,
    val accent: Color = LiquidColors.accent,
    val page: Color = if (dark) LiquidColors.pageDark else LiquidColors.pageLight,
    val card: Color = if (dark) LiquidColors.cardDark else LiquidColors.cardLight,
    val text: Color = if (dark) LiquidColors.textDark else LiquidColors.textLight,
    val sub: Color = if (dark) LiquidColors.subDark else LiquidColors.subLight,
    val divider: Color = if (dark) LiquidColors.dividerDark else LiquidColors.dividerLight,
    val track: Color = if (dark) LiquidColors.trackDark else LiquidColors.trackLight,
    // The "glass" surface colour, chosen by light or dark mode.
    val glass: Color = if (dark) LiquidColors.glassDark else LiquidColors.glassLight,
    val onGlass: Color = if (dark) Color.White else LiquidColors.textLight,
)
