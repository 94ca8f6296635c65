/*
 * Records the modified content into a graphics layer and publishes that layer and its window
 * origin to a LiquidLayerBackdrop. The layer is created in onAttach; until it exists, draw paints
 * the content directly. onDetach and swap clear the backdrop's reference only while it still holds
 * this node's layer.
 */
package com.zenrolia.studio.ui.glass

import E0.I_2
import E0.f_2
import E0.o_2

import F0.y

/**
 * Owns the layer that the content is recorded into and hands it to the
 * [LiquidLayerBackdrop].
 *
 * The layer is created at attach and released at detach; the node's
 * window position is reported to the backdrop as its origin.
 */
internal class SourceNode(private var backdrop: LiquidLayerBackdrop) :
  g0.p_2(),
  o_2,
  E0.p_2 {
  private var layer: q0.b_2? = null



  override fun p0.c_2.draw() {
    val l = layer
    if (l == null) {
      (this as I_2).a()
    } else {
      // Record the content into the layer, then draw the layer itself.
      p0.e_2.l(this, l) {
        (this@draw as I_2).a()
      }

      T0.o_2.V(this, l)
    }
  }

  override fun onAttach() {
    val graphicsLayer = (f_2.u(this) as y).graphicsContext.a()
    backdrop.layer = graphicsLayer
    layer = graphicsLayer
  }

  override fun onDetach() {
    val l = layer
    if (l != null) {
      // Another source may have taken over this backdrop, and its layer is left in place.
      if (backdrop.layer === l) backdrop.layer = null

      (f_2.u(this) as y).graphicsContext.b(l)
    }
    layer = null
  }

  override fun onGloballyPositioned(coordinates: C0.u_2) {
    // If the window conversion throws, the fallback conversion u supplies the origin.
    val origin = runCatching { coordinates.c(m0.c_2(0L)) }.getOrElse {
      coordinates.u(m0.c_2(0L))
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
    f_2.n(this)
  }
}
