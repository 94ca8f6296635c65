/*
 * Holds the palette as colours fixed at class load and a 16-entry swatch list; every property
 * just returns a stored value.
 */
package com.zenrolia.studio.ui.liquid

import androidx.compose.ui.graphics.Color

/**
 * The palette of the liquid-glass look.
 */
object LiquidColors {
    val accent = Color(0xFF3D7BFF)
    val accentPressed = Color(0xFF2B63E6)
    val activeTile = Color(0xFF2563FF)
    val positive = Color(0xFF30D158)
    val warning = Color(0xFFFFB020)
    val destructive = Color(0xFFFF453A)
    /**
     * OnWallpaper, GlassRimHi and CardLight share the same literal, so they are equal, but each is
     * its own constant and an edit must be made to every one.
     */
    val onWallpaper = Color(0xFFFFFFFF)
    val onWallpaperDim = Color(0xD9FFFFFF)
    val labelShadow = Color(0x66000000)

    /**
     * GlassDark and GlassLight, like the Page, Card, Text, Sub, Divider and Track pairs below,
     * come as Dark and Light twins; nothing in this class chooses between them.
     */
    val glassDark = Color(0xFF1C1F24)
    val glassLight = Color(0xFFF7F8FA)

    val glassRimHi = Color(0xFFFFFFFF)
    val pageLight = Color(0xFFF4F5F7)
    val pageDark = Color(0xFF0E1013)
    val cardLight = Color(0xFFFFFFFF)
    val cardDark = Color(0xFF1B1E23)
    val textLight = Color(0xFF111316)
    val textDark = Color(0xFFF2F3F5)
    val subLight = Color(0xFF8A8F98)
    val subDark = Color(0xFF9198A2)
    val dividerLight = Color(0x14000000)
    val dividerDark = Color(0x1FFFFFFF)
    val trackLight = Color(0xFFE3E5E8)
    val trackDark = Color(0xFF33373D)

    // Sixteen literals in list order; the twelfth equals Accent's literal and the first equals
    // OnWallpaper's.
    val tintSwatches: List<Color> = listOf(
        0xFFFFFFFF, 0xFF8E9196, 0xFF2A2C30, 0xFF000000, 0xFFF0503C, 0xFFF29A2E, 0xFFF5CF3A, 0xFF5CC867,
        0xFF5CC8C0, 0xFF5AAFCB, 0xFF64B6EE, 0xFF3D7BFF, 0xFF6457D6, 0xFFA45CD8, 0xFFE8506E, 0xFFA88A62,
    ).map { Color(it) }
}
