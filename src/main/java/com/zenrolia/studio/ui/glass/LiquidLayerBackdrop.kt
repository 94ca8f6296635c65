/*
 * Lets glass surfaces draw content recorded elsewhere: a SourceNode writes its layer and window
 * origin into this backdrop, and drawBackdrop replays that layer shifted by the origin. Layer and
 * origin sit in e0_2 holders rather than plain fields, and alpha is a lambda read once per draw.
 */
package com.zenrolia.studio.ui.glass

import T0.o_2

import U.V_2
import U.e0_2

import n0.O
import n0.T_2
import n0.g_2

/**
 * A [LiquidBackdrop] fed by a shared render **layer** rather than a draw
 * callback.
 *
 * The source node records its content into [layer] and reports its
 * window position as [origin]; [drawBackdrop] draws that layer translated
 * by the origin, faded by [alpha].
 */
class LiquidLayerBackdrop : LiquidBackdrop {
  private val layerState: e0_2<q0.b_2?> = U.d_2.O(null, V_2.i)
  private val originState: e0_2<m0.c_2> = U.d_2.O(m0.c_2(0L), V_2.i)
  internal var layer: q0.b_2?
    get() = layerState.value
    set(value) {
      layerState.value = value
    }

  internal var origin: m0.c_2
    get() = originState.value
    set(value) {
      originState.value = value
    }

  /**
   * The layer's alpha. At or under 0.004 nothing is drawn.
   */
  var alpha: () -> Float = { 1f }

  private val fadePaint: O = T_2.h()


  override fun p0.e_2.drawBackdrop() {
    val backdropLayer = layer ?: return
    val alphaNow = alpha()
    // A released layer or a hidden source draws nothing.
    if (backdropLayer.r_3 || alphaNow <= 0.004f) return
    val originX = m0.c_2.e(origin)
    val originY = m0.c_2.f(origin)
    val nativeCanvas = h0().b as f.a_2
    // The finally block undoes this translation, so the canvas is restored even if drawing the
    // layer throws.
    nativeCanvas.H(originX, originY)
    try {
      if (alphaNow >= 0.999f) {
        o_2.V(this, backdropLayer)
      } else {
        // Partial alpha: draw the layer through a faded save layer.
        val k = h0().k()
        (fadePaint as g_2).u(alphaNow)
        // The bounds come from the packed size t, with width in the high 32 bits and height in the
        // low 32 bits; a 200 by 100 layer gives the rect 0, 0, 200, 100.
        k.p(
          m0.d_2(
            0f,
            0f,
            (backdropLayer.t shr 32).toInt().toFloat(),
            (backdropLayer.t and 0xFFFFFFFFL).toInt().toFloat(),
          ),
          fadePaint,
        )
        o_2.V(this, backdropLayer)
        // Balances the k.p call before the translation is undone.
        k.a()
      }
    } finally {
      nativeCanvas.H(-originX, -originY)
    }
  }
}
