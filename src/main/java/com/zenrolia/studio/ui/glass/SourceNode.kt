/*
 * Records the modified content into a graphics layer and publishes that layer and its window
 * origin to a LiquidLayerBackdrop. The layer is created in onAttach; until it exists, draw paints
 * the content directly. onDetach and swap clear the backdrop's reference only while it still holds
 * this node's layer.
 */
package com.zenrolia.studio.ui.glass

import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.graphics.layer.drawLayer
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.GlobalPositionAwareModifierNode
import androidx.compose.ui.node.invalidateDraw
import androidx.compose.ui.node.requireGraphicsContext

/**
 * Owns the layer that the content is recorded into and hands it to the
 * [LiquidLayerBackdrop].
 *
 * The layer is created at attach and released at detach; the node's
 * window position is reported to the backdrop as its origin.
 */
internal class SourceNode(private var backdrop: LiquidLayerBackdrop) :
  Modifier.Node(),
  DrawModifierNode,
  GlobalPositionAwareModifierNode {
  private var layer: GraphicsLayer? = null



  override fun ContentDrawScope.draw() {
    val l = layer
    if (l == null) {
      drawContent()
    } else {
      // Record the content into the layer, then draw the layer itself.
      l.record {
        this@draw.drawContent()
      }

      drawLayer(l)
    }
  }

  override fun onAttach() {
    val graphicsLayer = requireGraphicsContext().createGraphicsLayer()
    backdrop.layer = graphicsLayer
    layer = graphicsLayer
  }

  override fun onDetach() {
    val l = layer
    if (l != null) {
      // Another source may have taken over this backdrop, and its layer is left in place.
      if (backdrop.layer === l) backdrop.layer = null

      requireGraphicsContext().releaseGraphicsLayer(l)
    }
    layer = null
  }

  override fun onGloballyPositioned(coordinates: LayoutCoordinates) {
    // If the window conversion throws, the fallback conversion u supplies the origin.
    val origin = runCatching { coordinates.localToWindow(Offset.Zero) }.getOrElse {
      coordinates.localToRoot(Offset.Zero)
    }
    // Skips the write when nothing changed, so a node that has not moved leaves the backdrop's
    // origin untouched.
    if (origin != backdrop.origin) {
      backdrop.origin = origin
    }
  }


  override fun onMeasureResultChanged() {
  }

  /**
   * Moves the layer over to a new backdrop and invalidates the draw.
   */
  fun swap(newBackdrop: LiquidLayerBackdrop) {
    if (newBackdrop === backdrop) return
    if (backdrop.layer === layer) backdrop.layer = null
    backdrop = newBackdrop
    newBackdrop.layer = layer
    invalidateDraw()
  }
}
