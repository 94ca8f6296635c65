/*
 * Turns a tap into canvas coordinates, samples a colour there and writes it into the selected
 * layer's text style according to the session's eyedrop mode. Any successful sample clears the
 * mode, so the eyedropper works once per activation.
 */
package com.zenrolia.studio.ui.thumbnail

import android.content.Context
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import com.zenrolia.studio.data.TextSpec
import com.zenrolia.studio.ui.common.Buzz
import com.zenrolia.studio.ui.common.Haptics

// A tap picks a colour from the canvas and applies it to the selected text layer.
internal suspend fun PointerInputScope.EyedropGestures(
    session: ThumbSession,
    origin: Offset,
    k: Float,
    ctx: Context,
) {
    // Screen points map to canvas units by subtracting origin and dividing by k; for example, tap
    // x 150, origin x 50 and k 2 give 50.
    detectTapGestures(onTap = { p ->
        val col = session.sample((p.x - origin.x) / k, (p.y - origin.y) / k)
        if (col != null) {
            val selected = session.selected
            val d = selected?.text
            // Without a selected text layer, nothing changes, but the haptic tick and mode reset
            // still happen.
            if (selected != null && d != null) {
                val spec = withEyedropFill(session.eyedrop, col, d)
                // Only the layer with the matching id is replaced, and the list order is kept.
                session.updateLayers { list ->
                    list.map { if (it.id == selected.id) it.copy(text = spec) else it }
                }
            }
            Haptics.tick(ctx, Buzz.Snap)
            session.eyedrop = null
        }
    })
}

/**
 * A zero-width stroke gets a width of 0.08 so the colour shows. Any mode other than stroke or
 * gradient, including null, sets the fill and forces full opacity.
 */
private fun withEyedropFill(eyedrop: String?, col: Int, d: TextSpec): TextSpec = when (eyedrop) {
    "stroke" -> d.copy(stroke = col, strokeWidth = if (d.strokeWidth == 0f) 0.08f else d.strokeWidth)
    "gradient" -> d.copy(gradient = col)
    else -> d.copy(color = col, fillOpacity = 1f)
}
