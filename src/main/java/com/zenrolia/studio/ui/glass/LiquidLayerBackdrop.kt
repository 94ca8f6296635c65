/*
 * Lets glass surfaces draw content recorded elsewhere: a SourceNode writes its layer and window
 * origin into this backdrop, and drawBackdrop replays that layer shifted by the origin. Layer and
 * origin sit in snapshot state holders rather than plain fields, and alpha is a lambda read once per draw.
 */
package com.zenrolia.studio.ui.glass

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.graphics.layer.drawLayer

/**
 * A [LiquidBackdrop] fed by a shared render **layer** rather than a draw
 * callback.
 *
 * The source node records its content into [layer] and reports its
 * window position as [origin]; [drawBackdrop] draws that layer translated
 * by the origin, faded by [alpha].
 */
class LiquidLayerBackdrop : LiquidBackdrop {
  private val layerState: MutableState<GraphicsLayer?> = mutableStateOf(null)
  private val originState: MutableState<Offset> = mutableStateOf(Offset.Zero)
  internal var layer: GraphicsLayer?
    get() = layerState.value
    set(value) {
      layerState.value = value
    }

  internal var origin: Offset
    get() = originState.value
    set(value) {
      originState.value = value
    }

  /**
   * The layer's alpha. At or under 0.004 nothing is drawn.
   */
  var alpha: () -> Float = { 1f }

  private val fadePaint: Paint = Paint()


  override fun drawBackdrop(drawScope: DrawScope): Unit = with(drawScope) {
    val backdropLayer = layer ?: return
    val alphaNow = alpha()
    // A released layer or a hidden source draws nothing.
    if (backdropLayer.isReleased || alphaNow <= 0.004f) return
    val originX = origin.x
    val originY = origin.y
    val nativeCanvas = drawContext.canvas
    // The finally block undoes this translation, so the canvas is restored even if drawing the
    // layer throws.
    nativeCanvas.translate(originX, originY)
    try {
      if (alphaNow >= 0.999f) {
        drawLayer(backdropLayer)
      } else {
        // Partial alpha: draw the layer through a faded save layer.
        val k = drawContext.canvas
        fadePaint.alpha = alphaNow
        // The bounds come from the layer size; a 200 by 100 layer gives the rect 0, 0, 200, 100.
        k.saveLayer(
          Rect(
            0f,
            0f,
            backdropLayer.size.width.toFloat(),
            backdropLayer.size.height.toFloat(),
          ),
          fadePaint,
        )
        drawLayer(backdropLayer)
        // Balances the saveLayer call before the translation is undone.
        k.restore()
      }
    } finally {
      nativeCanvas.translate(-originX, -originY)
    }
  }
}
