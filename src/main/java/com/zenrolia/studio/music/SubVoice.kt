/*
 * Renders one subtractive-synth note one sample at a time. next() sums the patch oscillators and
 * optional noise, runs the mix through a resonant state-variable low-pass and optional drive, then
 * scales it by the amplitude envelope and a velocity gain. The constructor fixes the phase
 * increments, base cutoff and output gain. next() refreshes vibrato and filter coefficients only
 * on its control pass, and sets done once the amplitude envelope finishes.
 */
package com.zenrolia.studio.music

import com.zenrolia.studio.data.ComposeUtils
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.tan

class SubVoice(private val patch: Patch, startSample: Int, note: Int, velocity: Float) : Voice(startSample, note, velocity) {
    private val count = patch.waves.size
    /**
     * Phases start staggered at index * 0.37, wrapped into [0,1), so index 3 starts at 0.11.
     */
    private val phases = FloatArray(count) { (it * 0.37f) % 1f }
    private val increments = FloatArray(count)
    private val baseIncrements: FloatArray

    private val ampEnv = Env(patch.a, patch.d, patch.s, patch.r)
    private val filterEnv = Env(patch.fA, patch.fD, patch.fS, patch.fR)

    /**
     * With res clamped to 0..0.95, the damping term stays between 2 and 0.1.
     */
    private val resonanceDamp = 2f - patch.res.coerceIn(0f, 0.95f) * 2f
    private var integrator1 = 0f
    private var integrator2 = 0f
    private var svfNorm = 0f
    private var svfA2 = 0f
    private var svfA3 = 0f
    private val baseCutoff: Float
    private var controlCountdown = 0
    private var prewarpG = 0f

    private var noiseSeed = 13 + note * 7919
    private var vibPhase = 0f
    private val outGain: Float

    init {
        // The phase step per sample is frequency / 48000, with detune in cents and octs in
        // octaves, so octs 1 with detune 0 gives 2 * key / 48000.
        val key = Wt.mtof(note)
        baseIncrements = FloatArray(count) { index ->
            2f.pow(patch.detune[index] / 1200f + patch.octs[index]) * key / 48000f
        }
        baseIncrements.forEachIndexed { index, value -> increments[index] = value }
        // Cutoff rises keyTrack octaves per octave above note 60, and velocity scales it between 1
        // - 0.5*velToCutoff and 1 + 0.5*velToCutoff, which is 0.775 to 1.225 when velToCutoff is
        // 0.45.
        baseCutoff = patch.cutoff * 2f.pow(patch.keyTrack * (note - 60) / 12f) * (1f - 0.5f * patch.velToCutoff + patch.velToCutoff * velocity)
        outGain = ComposeUtils.mulAddScale(velocity, 0.65f, 0.35f, patch.gain)
    }

    override fun next(): Float {
        // Vibrato and filter coefficients are refreshed every 32 samples
        if (controlCountdown-- <= 0) {
            controlCountdown = 31
            var vibratoFactor = 1f
            if (patch.vibDepth > 0f) {
                vibPhase += patch.vibRate * 32f / 48000f
                if (vibPhase >= 1f) vibPhase -= 1f
                val swell = if (patch.vibDelay > 0f) min(1f, t / (patch.vibDelay * 48000f)) else 1f
                // vibDepth is in semitones, so a depth of 0.5 at the sine peak multiplies pitch by
                // 2^(0.5/12) ≈ 1.029.
                vibratoFactor = 2f.pow(patch.vibDepth * Wt.sine(vibPhase) * swell / 12f)
            }
            for (i in 0 until count) increments[i] = baseIncrements[i] * vibratoFactor

            val cutoff = (baseCutoff * 2f.pow(patch.envAmt * filterEnv.v)).coerceIn(30f, minOf(18000f, 48000f * 0.45f))
            prewarpG = tan(cutoff * PI / 48000.0).toFloat()
            svfNorm = 1f / (1f + prewarpG * (resonanceDamp + prewarpG))
            svfA2 = prewarpG * svfNorm
            svfA3 = prewarpG * svfA2
        }
        filterEnv.next()

        var raw = 0f
        for (i in 0 until count) {
            phases[i] += increments[i]
            // A single subtraction wraps the phase, which holds only while every increment stays
            // below 1.
            if (phases[i] >= 1f) phases[i] -= 1f
            val inc = increments[i]
            val phase = phases[i]
            // 0 saw, 1 square, 2 triangle, 4 pulse, anything else sine
            val value = when (patch.waves[i]) {
                1 -> (if (phase < 0.5f) 1f else -1f) + Wt.blep(phase, inc) - Wt.blep((phase + 0.5f) % 1f, inc)
                0 -> 2f * phase - 1f - Wt.blep(phase, inc)
                2 -> 4f * abs(phase - 0.5f) - 1f
                // A 25% pulse averages -0.5, so adding 0.5 centres it on zero.
                4 -> (if (phase < 0.25f) 1f else -1f) + Wt.blep(phase, inc) - Wt.blep((phase + 0.75f) % 1f, inc) + 0.5f
                else -> Wt.sine(phase)
            }
            raw += patch.levels[i] * value
        }
        if (patch.noise > 0f) {
            noiseSeed = noiseSeed * 1103515245 + 12345
            // ushr 9 keeps 23 bits, so the quotient lies in [0,1) and the noise sample in [-1,1).
            raw += patch.noise * (2f * ((noiseSeed ushr 9) / 8388608f) - 1f)
        }

        // Trapezoidal state-variable low-pass
        val ic1 = integrator1
        val ic2 = integrator2
        val high = raw - ic2
        val band = svfA2 * high + svfNorm * ic1
        val low = svfA3 * high + (svfA2 * ic1 + ic2)
        integrator1 = band * 2f - ic1 + 1e-20f
        integrator2 = 2f * low - ic2 - 1e-20f

        var signal = low
        if (patch.drive > 0f) signal = Wt.sat(signal * (1f + patch.drive)) / (1f + 0.5f * patch.drive)
        val envelope = ampEnv.next()
        if (ampEnv.finished) done = true
        return signal * envelope * outGain
    }

    override fun onRelease() {
        ampEnv.release()
        filterEnv.release()
    }

    override fun kill() {
        // Only the amplitude envelope is shortened here, and the filter envelope is left in its
        // current stage.
        ampEnv.fast(0.006f)
        released = true
        gate = t
    }
}
