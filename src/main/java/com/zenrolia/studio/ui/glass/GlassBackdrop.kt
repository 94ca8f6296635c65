/*
 * Keeps the state a glass surface samples: a recorded content layer, its origin and a fill color,
 * all in Compose snapshot state so changes trigger recomposition or redraw. The liquid backdrop
 * paints the opaque fill first and then hands drawing to liquidLayer.
 */
package com.zenrolia.studio.ui.glass

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.layer.GraphicsLayer

/**
 * Holds the content layer that the glass surface samples as its backdrop.
 * The [origin] is tracked in root coordinates.
 */
class GlassBackdrop {
    internal var layer: GraphicsLayer? by mutableStateOf(null)
    internal var origin: Offset by mutableStateOf(Offset.Zero)

    /**
     * Background painted under the content layer, so areas the content
     * doesn't cover show this color instead of transparency.
     */
    internal var background: Color by mutableStateOf(Color.Unspecified)

    internal val liquidLayer = LiquidLayerBackdrop()

    internal val liquid: LiquidBackdrop = LiquidBackdrop { scope -> with(scope) {
        // Fill a full-size area with the opaque background color before
        // drawing the recorded content on top of it.
        if (background != Color.Unspecified) {
            // Alpha is forced to 1 so a partly transparent color still fills opaquely; the
            // rectangle covers 100,000 px in each direction from the draw origin.
            drawRect(background.copy(alpha = 1f), size = Size(100_000f, 100_000f))
        }
        liquidLayer.drawBackdrop(this)
    } }
}
