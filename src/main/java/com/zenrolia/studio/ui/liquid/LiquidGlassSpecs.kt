/*
 * Fixes one GlassSpec per surface kind at class load, and every read hands out these same shared
 * instances.
 */
package com.zenrolia.studio.ui.liquid

import androidx.compose.ui.unit.dp

/**
 * Material recipes, one per kind of surface.
 */
object LiquidGlassSpecs {
    /**
     * Dock, Tile and Folder keep the default bevel, chroma, rim, sheen and saturation, so they
     * differ only in tint, blur and refraction.
     */
    val Dock = GlassSpec(tint = 0.2f, blur = 20.dp, refraction = 0.6f)
    /**
     * Pill and Button alone set the bevel.
     */
    val Pill = GlassSpec(tint = 0.26f, blur = 16.dp, refraction = 0.45f, bevel = 0.3f)
    val Tile = GlassSpec(tint = 0.24f, blur = 26.dp, refraction = 0.5f)
    /**
     * Sheet stands apart: a much larger tint and its own chroma and sheen.
     */
    val Sheet = GlassSpec(tint = 0.78f, blur = 34.dp, refraction = 0.3f, chroma = 0.1f, sheen = 0.1f)
    val Folder = GlassSpec(tint = 0.3f, blur = 30.dp, refraction = 0.45f)
    val Button = GlassSpec(tint = 0.3f, blur = 18.dp, refraction = 0.5f, bevel = 0.35f)
}
