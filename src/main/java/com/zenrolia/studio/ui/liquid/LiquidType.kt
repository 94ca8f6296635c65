/*
 * Defines the text styles as getters over two font families. Each read builds a new TextStyle from
 * the families given to the constructor. Sizes are in sp, and most letter spacing is in em, which
 * scales with font size.
 */
package com.zenrolia.studio.ui.liquid

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

/**
 * Type scale (LiquidType). The tall clock uses [display]; every other style uses [family].
 */
data class LiquidType(val family: FontFamily = FontFamily.Default, val display: FontFamily = FontFamily.Default) {
    /**
     * Negative em spacing tightens the large digits: -0.02em at 84sp is about -1.68sp per
     * character. This style uses family, not display.
     */
    val clockLarge get() = TextStyle(fontFamily = family, fontSize = 84.sp, fontWeight = FontWeight.Normal, letterSpacing = (-0.02f).em)
    /**
     * The 200sp line height is below the 220sp font size, so stacked lines sit closer together
     * than the glyph size.
     */
    val clockTall  get() = TextStyle(fontFamily = display, fontSize = 220.sp, fontWeight = FontWeight.Light, lineHeight = 200.sp, letterSpacing = 0.sp)
    val date       get() = TextStyle(fontFamily = family, fontSize = 17.sp, fontWeight = FontWeight.Medium)
    /**
     * The label shadow falls one pixel down and has a 6-pixel blur.
     */
    val iconLabel  get() = TextStyle(
        fontFamily = family, fontSize = 13.sp, fontWeight = FontWeight.Light, letterSpacing = 0.sp,
        // icon-label drop shadow
        shadow = Shadow(color = LiquidColors.labelShadow, offset = Offset(0f, 1f), blurRadius = 6f),
    )
    val pageTitle  get() = TextStyle(fontFamily = family, fontSize = 34.sp, fontWeight = FontWeight.Bold, letterSpacing = (-0.01f).em)
    val sectionHeader get() = TextStyle(fontFamily = family, fontSize = 13.sp, fontWeight = FontWeight.Medium, letterSpacing = 0.08f.em)
    val row        get() = TextStyle(fontFamily = family, fontSize = 17.sp, fontWeight = FontWeight.Light)
    val rowSub     get() = TextStyle(fontFamily = family, fontSize = 13.sp, fontWeight = FontWeight.Light)
    val sheetTitle get() = TextStyle(fontFamily = family, fontSize = 20.sp, fontWeight = FontWeight.Medium)
    /**
     * 0.14em at 13sp gives about 1.82sp of extra spacing per character.
     */
    val caps       get() = TextStyle(fontFamily = family, fontSize = 13.sp, fontWeight = FontWeight.Normal, letterSpacing = 0.14f.em)
    val tileTitle  get() = TextStyle(fontFamily = family, fontSize = 16.sp, fontWeight = FontWeight.Medium)
    val tileSub    get() = TextStyle(fontFamily = family, fontSize = 13.sp, fontWeight = FontWeight.Light)
    val pill       get() = TextStyle(fontFamily = family, fontSize = 15.sp, fontWeight = FontWeight.Normal)
    val button     get() = TextStyle(fontFamily = family, fontSize = 16.sp, fontWeight = FontWeight.Medium)
}
