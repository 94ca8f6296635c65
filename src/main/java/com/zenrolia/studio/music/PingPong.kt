/*
 * Feeds mono input into the left delay line only. Each line's output passes through a one-pole
 * low-pass into the opposite line, so echoes alternate sides and get duller. Results are added
 * into the output and reverb-send arrays, so the caller must clear them first.
 */
package com.zenrolia.studio.music

import kotlin.math.abs

// ─────────────────────────────────────────────────────────────────────────────
// Ping-Pong Delay — stereo bounce with a one-pole LPF in the cross-feedback path
// ─────────────────────────────────────────────────────────────────────────────
class PingPong(private val sr: Int) {
    private val dL = FloatArray(sr * 3); private val dR = FloatArray(sr * 3)
    private var wr = 0
    private var time = (sr / 4).toInt()
    var feedback = 0.35f

    private var lpL = 0f; private var lpR = 0f
    private var quiet = 0
    fun process(input: FloatArray, outL: FloatArray, outR: FloatArray, toReverb: FloatArray, n: Int) {
        // Bypass when the input has been silent long enough
        var s0 = 0f
        for (k in 0 until n) s0 += abs(input[k])
        if (s0 < 1e-7f) { 
            // After more than eight seconds of silent input, it returns without touching the
            // outputs.
            if (quiet > sr * 8) return  // After tail decays, completely skip
            quiet += n 
        } else quiet = 0

        val fbk = feedback.coerceIn(0f, 0.85f)
        for (n in 0 until n) {
            // Reads time samples behind the write head with wrap-around. At 48000 Hz, wr 10 and
            // time 12000 read index 132010.
            var i = wr - time; if (i < 0) i += dL.size
            val lo = dL[i]; val ro = dR[i]
            // The tiny offset keeps the filter state from decaying into denormal values.
            lpL += 0.35f * ((ro * fbk) - lpL) + 1e-18f
            lpR += 0.35f * ((lo * fbk) - lpR) + 1e-18f
            dL[wr] = input[n] + lpL
            dR[wr] = lpR
            wr++; if (wr >= dL.size) wr = 0
            outL[n] += lo * 0.8f; outR[n] += ro * 0.8f
            toReverb[n] += (lo + ro) * 0.15f
        }
    }
    /**
     * The value is clamped so the read point never lands on the write index.
     */
    fun setTime(samples: Int) { time = samples.coerceIn(64, dL.size - 1) }
}
