/*
 * Limits the stereo master bus in place. process() computes a gain from each incoming frame but
 * applies it to the frame stored lookahead samples earlier, so the gain is already down when a
 * peak leaves the delay line. Both channels share one gain. reduction exposes the lowest gain of
 * the last block to other threads.
 */
package com.zenrolia.studio.music

import kotlin.math.abs
import kotlin.math.exp
import kotlin.math.max
import kotlin.math.tanh

/** Master lookahead limiter (stereo-linked): delays the signal by ~1.5 ms so it
 *  pulls the gain down just before a transient instead of after it. */
class Limiter(sampleRate: Int, private val ceiling: Float = 0.89f) {
    /**
     * At 48000 Hz this is 72 samples, which is also the latency added to the output.
     */
    private val lookahead = (sampleRate * 0.0015).toInt()        // ~1.5 ms
    private val bufL = FloatArray(lookahead); private val bufR = FloatArray(lookahead)
    private var writeIdx = 0
    private var gain = 1f                                        // smoothed output gain
    private var target = 1f
    private var hold = 0
    /**
     * At 72 samples, att is about 0.067 per sample, while rel is about 0.000116 at 48000 Hz, so
     * drops are fast and recovery is slow.
     */
    private val att = (1f - exp(-5.0 / lookahead)).toFloat()            // follow a new, lower gain within the lookahead
    private val rel = (1f - exp(-1.0 / (sampleRate * 0.18))).toFloat()  // ~180 ms recovery

    /** Soft knee above 0.95, then an asymptote toward 0.99 so no limited
     *  sample can clip. */
    private fun safe(x: Float): Float {
        val a = abs(x); if (a <= 0.95f) return x
        val y = 0.95f + 0.04f * tanh(8f * (a - 0.95f))
        return if (x < 0f) -y else y
    }

    @Volatile var reduction = 1f; private set   // worst gain used in the last block (<1 = limiting)
    /** Read dry → store; write the look-ahead-limited samples back in place. */
    fun process(l: FloatArray, r: FloatArray, frames: Int) {
        var worst = 1f
        for (i in 0 until frames) {
            val dl = l[i]; val dr = r[i]
            val peak = max(abs(dl), abs(dr))
            // A frame peaking at 1.78 gives want = 0.89 / 1.78 = 0.5.
            val want = if (peak > ceiling) ceiling / peak else 1f   // gain that keeps this sample legal
            // Peak-hold: adopt any dip immediately (look-ahead already saw this
            // peak lookahead samples early); only recover after `hold` samples.
            if (want <= target) { target = want; hold = lookahead } else if (hold <= 0) target = want else hold--
            gain += (target - gain) * if (target < gain) att else rel

            val withheldL = bufL[writeIdx]; val withheldR = bufR[writeIdx]  // the sample we read is the one we're about to output
            bufL[writeIdx] = dl; bufR[writeIdx] = dr
            if (++writeIdx >= lookahead) writeIdx = 0

            // safe only bends samples above 0.95, which the 0.89 ceiling leaves to the moments
            // when the gain is still catching up.
            l[i] = safe(withheldL * gain); r[i] = safe(withheldR * gain)
            if (gain < worst) worst = gain
        }
        reduction = worst
    }
}
