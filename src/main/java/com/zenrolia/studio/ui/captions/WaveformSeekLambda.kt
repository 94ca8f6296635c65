/*
 * Turns a tap on the waveform into a timeline position in microseconds and seeks the preview
 * engine to that position.
 */
package com.zenrolia.studio.ui.captions

import com.zenrolia.studio.engine.PreviewEngine
import x.d
import y0.t_2

/**
 * Tapping the waveform seeks to the tapped time. The timeline starts 32dp from the left edge.
 */
internal class WaveformSeekLambda(
    private val engine: PreviewEngine,
    private val pxPerSec: Float,
) {
    suspend operator fun invoke(curve: t_2) {
        // Subtracts 32 times curve.b() and divides by pxPerSec to get seconds, then scales to
        // microseconds. For example, e() 332, b() 1 and 100 px/s give 3,000,000. Negative results
        // clamp to 0.
        curve.d(onTap = { down ->
            engine.seek(((down.e() - curve.b() * 32) / pxPerSec * 1_000_000L).toLong().coerceAtLeast(0L))
        })
    }
}
