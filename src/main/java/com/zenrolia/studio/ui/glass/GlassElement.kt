/*
 * Builds a GlassNode from a backdrop, shape, style and optional tint-floor function, and pushes
 * new values into the existing node on update. Being a data class, its generated equals lets
 * Compose skip update when all four values match.
 */
package com.zenrolia.studio.ui.glass

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo

internal data class GlassElement(
    val backdrop: LiquidBackdrop,
    val shape: Shape,
    val style: LiquidGlassStyle,
    val tintFloor: ((Rect) -> Float)?,
) : ModifierNodeElement<GlassNode>() {
    override fun create(): GlassNode = GlassNode(backdrop, shape, style, tintFloor)

    override fun update(node: GlassNode) {
        node.update(backdrop, shape, style, tintFloor)
    }

    override fun InspectorInfo.inspectableProperties() {
        name = "liquidGlass"
        properties["style"] = style
    }
}
