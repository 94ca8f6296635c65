/*
 * Joins the liquid-glass nodes to a layout: liquidBackdropSource records its content as a
 * backdrop, liquidGlass draws a glass plate over a backdrop, and liquidColorBackdrop is a flat
 * backdrop of one colour for glass that has no recorded source.
 */
package com.zenrolia.studio.ui.glass

import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

/** Records this content into [backdrop] for the glass that samples it. */
fun Modifier.liquidBackdropSource(backdrop: LiquidLayerBackdrop): Modifier = this then SourceElement(backdrop)

/** Draws a glass plate of [shape] and [style] behind this content, refracting [backdrop]. */
fun Modifier.liquidGlass(
    backdrop: LiquidBackdrop,
    shape: Shape,
    style: LiquidGlassStyle,
    tintFloor: ((Rect) -> Float)? = null,
): Modifier = this then GlassElement(backdrop, shape, style, tintFloor)

/** A backdrop that is [color] everywhere; the rect reaches well past any window. */
fun liquidColorBackdrop(color: Color): LiquidBackdrop =
    LiquidBackdrop { it.drawRect(color, size = Size(100_000f, 100_000f)) }
