/*
 * Turns a tap on the waveform into a timeline position in microseconds and seeks the preview
 * engine to that position.
 */
package com.zenrolia.studio.ui.captions

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import com.zenrolia.studio.engine.PreviewEngine

/**
 * Tapping the waveform seeks to the tapped time. The timeline starts 32dp from the left edge.
 */
internal class WaveformSeekLambda(
    private val engine: PreviewEngine,
    private val pxPerSec: Float,
) {
    suspend operator fun invoke(curve: PointerInputScope) {
        // Subtracts 32 times the density and divides by pxPerSec to get seconds, then scales to
        // microseconds. For example, x 332, density 1 and 100 px/s give 3,000,000. Negative
        // results clamp to 0.
        curve.detectTapGestures(onTap = { down ->
            engine.seek(((down.x - curve.density * 32) / pxPerSec * 1_000_000L).toLong().coerceAtLeast(0L))
        })
    }
}
