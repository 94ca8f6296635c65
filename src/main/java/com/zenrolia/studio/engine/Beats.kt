/*
 * Collects beat times for clips by taking each clip's audio from AudioCache and reducing its
 * duration to mono. It runs Dsp.beats on that and shifts the results by the clip's timeline start.
 */
package com.zenrolia.studio.engine

import android.content.Context

import com.zenrolia.studio.data.Clip

import kotlin.math.roundToLong

/** Beat detection for audio clips, with beat times shifted into the timeline. */
object Beats {

    private fun roundUs(us: Double): Long = us.roundToLong()

    /** Detected beat positions in timeline µs across all clips, sorted. */
    fun detect(ctx: Context, clips: List<Clip>, bpm: Float): List<Long> {
        val out = ArrayList<Long>()
        for (c in clips) {
            // Processed clips are analysed from their start; others from their in-point.
            val stretch = AudioCache.needsProcessing(c)
            val pcm = if (stretch) AudioCache.ensureProcessed(ctx, c) else c.uri?.let { AudioCache.ensure(ctx, it) }
            if (pcm == null) continue
            // Start frame at 48 kHz, so an in-point of 500,000 µs begins at frame 24000.
            val f0 = if (stretch) 0 else (c.inUs * 48000 / 1_000_000).toInt()
            // Capped to the frames left in the buffer, and clips with nothing left are skipped.
            val n = (c.durUs * 48000 / 1_000_000).toInt().coerceAtMost(pcm.frames - f0)
            if (n <= 0) continue
            val mono = FloatArray(n) { pcm.monoAt(f0 + it) }
            Dsp.beats(mono, bpm).mapTo(out) { c.startUs + it.toLong() }
        }
        return out.sorted()
    }
}
