/*
 * Plain constants; nothing here is computed or chosen at runtime.
 */
package com.zenrolia.studio.ui.liquid

import androidx.compose.ui.unit.dp

/**
 * Shape language: corner radii of the liquid-glass surfaces, in dp.
 */
object LiquidRadii {
    /**
     * Field at 999 is far above every other radius here; the next largest is Dock at 34.
     */
    val field = 999.dp

    /**
     * Unlike the dp values, IconPercent is an int percentage; it equals
     * FolderTileFraction 0.27 written as a fraction.
     */
    const val IconPercent = 27
    val dock = 34.dp
    val sheet = 32.dp
    val card = 22.dp

    /**
     * Tile and Folder are separate constants that both hold 30, as Widget and Popup both hold 26;
     * editing one leaves the other alone.
     */
    val tile = 30.dp
    val folder = 30.dp
    val folderTileFraction = 0.27f
    val widget = 26.dp
    val popup = 26.dp
}
