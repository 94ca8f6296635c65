/*
 * A stereo reverb built from mono input. Each sample goes through an 18 ms pre-delay and a
 * DC-blocking high-pass, then into eight parallel damped combs per side. The comb sums pass
 * through four series allpasses, and the result is added into outL and outR. Left and right
 * buffers differ by 23 samples, which decorrelates the channels.
 */
package com.zenrolia.studio.music

import kotlin.math.abs

// ─────────────────────────────────────────────────────────────────────────────
// Reverb — Freeverb clone (Schroeder/Moorer): 8 parallel comb with LP + 4 allpass
//   Scaled with sample rate (based on original tuning 44100); stereo spread by +23 samples on right side.
// ─────────────────────────────────────────────────────────────────────────────
class Reverb(sampleRate: Int) {
    var size = 0.6f; private val damp = 0.3f
    private val combLen = intArrayOf(1116, 1188, 1277, 1356, 1422, 1491, 1557, 1617)
    private val apLen = intArrayOf(556, 441, 341, 225)
    /**
     * Converts lengths tuned for 44100 Hz, truncating. For example, 1116 at 48000 Hz gives 1214,
     * and 1116 plus 23 gives 1239.
     */
    private fun scaled(len: Int, off: Int, sampleRate: Int) = (((len + off) * sampleRate) / 44100.0).toInt()
    private val combBufL = Array(8) { FloatArray(scaled(combLen[it], 0, sampleRate)) }
    private val combBufR = Array(8) { FloatArray(scaled(combLen[it], 23, sampleRate)) }
    private val combIdxL = IntArray(8); private val combIdxR = IntArray(8)
    private val combDampL = FloatArray(8); private val combDampR = FloatArray(8)
    private val apBufL = Array(4) { FloatArray(scaled(apLen[it], 0, sampleRate)) }
    private val apBufR = Array(4) { FloatArray(scaled(apLen[it], 23, sampleRate)) }
    private val apIdxL = IntArray(4); private val apIdxR = IntArray(4)

    private val pre = FloatArray((sampleRate * 0.018).toInt())
    private var preIdx = 0; private var hp = 0f; private var hpPrev = 0f
    private var quiet = 0
    fun process(input: FloatArray, outL: FloatArray, outR: FloatArray, n: Int) {
        // Skip calculation if input is silent and accumulated tail has fully decayed
        var s0 = 0f
        for (k in 0 until n) s0 += abs(input[k])
        if (s0 < 1e-7f) { 
            // The limit is a fixed 288000 samples, which is six seconds at 48000 Hz, regardless of
            // the sample rate.
            if (quiet > 288000) return 
            quiet += n 
        } else quiet = 0

        // Maps size 0..1 to comb feedback 0.7..0.97. The default 0.6 gives 0.862.
        val fb = 0.7f + size.coerceIn(0f, 1f) * 0.27f
        for (n in 0 until n) {
            val d = pre[preIdx]; pre[preIdx] = input[n]; preIdx++; if (preIdx >= pre.size) preIdx = 0
            // Removes DC drift from the pre-delayed signal; the 0.02 scale then keeps eight summed
            // combs from clipping.
            hp = (hp + d - hpPrev) * 0.985f + 1e-18f; hpPrev = d
            val x = (hp * 0.02f) + 1e-18f
            var sl = 0f; var sr = 0f
            for (c in 0 until 8) {
                var i = combIdxL[c]; val yl = combBufL[c][i]
                // A one-pole low-pass inside each comb loop, so high frequencies fade faster than
                // lows.
                combDampL[c] = yl * (1f - damp) + combDampL[c] * damp
                combBufL[c][i] = x + combDampL[c] * fb
                combIdxL[c] = ++i; if (i >= combBufL[c].size) combIdxL[c] = 0
                sl += yl
                var j = combIdxR[c]; val yr = combBufR[c][j]
                combDampR[c] = yr * (1f - damp) + combDampR[c] * damp
                combBufR[c][j] = x + combDampR[c] * fb
                combIdxR[c] = ++j; if (j >= combBufR[c].size) combIdxR[c] = 0
                sr += yr
            }
            for (a in 0 until 4) {
                var i = apIdxL[a]; val b = apBufL[a][i]
                // Stores the input plus half the delayed value, and outputs the delayed value
                // minus the input.
                apBufL[a][i] = sl + 0.5f * b; sl = b - sl
                apIdxL[a] = ++i; if (i >= apBufL[a].size) apIdxL[a] = 0
                var j = apIdxR[a]; val br = apBufR[a][j]
                apBufR[a][j] = sr + 0.5f * br; sr = br - sr
                apIdxR[a] = ++j; if (j >= apBufR[a].size) apIdxR[a] = 0
            }
            // Added into the outputs, not assigned, so the caller mixes the wet signal over its
            // existing buffers.
            outL[n] += sl * 2.2f; outR[n] += sr * 2.2f
        }
    }
}
