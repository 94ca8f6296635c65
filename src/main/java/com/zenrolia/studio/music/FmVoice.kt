/*
 * Renders one FM note sample by sample. Each next() call advances phases counted in cycles from 0
 * to 1, decays the modulation index, and adds the optional second pair and tremolo only when their
 * levels are above zero. It then multiplies by the envelope and a fixed output gain. The phase
 * increments are computed against a fixed 48000 Hz rate, so output at another rate shifts the
 * pitch. Once the envelope reports finished, next() sets done; onRelease starts the envelope's
 * release, and kill forces a short fade.
 */
package com.zenrolia.studio.music

import com.zenrolia.studio.data.ComposeUtils

/** A 2-operator FM voice: modulator → carrier phase modulation, depth
 *  `modIndex` (scaled by velocity) at the strike, decaying exponentially
 *  toward `modIndexEnd`. The amplitude follows an [Env] ADSR.
 *
 *  An OPTIONAL second FM pair ([modulator2Ratio]/[level2]) is summed into the
 *  output, run in parallel with the first. Pass [level2] = 0 (the default)
 *  to leave it out entirely.
 */
class FmVoice(
    voiceId: Int, note: Int, velocity: Float,
    carrierRatio: Float, modulatorRatio: Float,
    modIndex: Float, modIndexEnd: Float, modIndexDecay: Float,
    attack: Float, decay: Float, sustain: Float, release: Float,
    private val gain: Float,
    // Optional second FM pair, summed into the output. level2 = 0 = absent.
    carrier2Ratio: Float = 0f, modulator2Ratio: Float = 0f,
    mod2Index: Float = 0f, mod2IndexDecay: Float = 0.05f,
    private val level2: Float = 0f,
    // Tremolo depth — an amplitude LFO at a fixed 4.5 Hz. 0 = off.
    private val tremolo: Float = 0f,
) : Voice(voiceId, note, velocity) {
    private val base = Wt.mtof(note)
    /**
     * This is the increment per sample in cycles. A single subtraction wraps the phase, which
     * works only while each increment stays below 1.
     */
    private val cInc = base * carrierRatio / 48000f
    private val mInc = base * modulatorRatio / 48000f
    private val c2Inc = base * carrier2Ratio / 48000f
    private val m2Inc = base * modulator2Ratio / 48000f
    private var carrierPhase = 0f
    private var modulatorPhase = 0f
    private var carrier2Phase = 0f
    private var modulator2Phase = 0f
    private var trem = 0f
    // mod index decays exponentially from its strike value toward idx1
    private val idx0 = (modIndex * (0.4f + 0.6f * velocity)) / TWO_PI
    private val idx1 = modIndexEnd / TWO_PI
    private val idxCoef = Env.coef(modIndexDecay)
    private var idx = idx0
    // Second-pair modulation index, scaled by velocity; decays toward zero.
    private val idx2Base = (mod2Index * velocity) / TWO_PI
    private val idx2Coef = Env.coef(mod2IndexDecay)
    private var idx2 = idx2Base
    private val env = Env(attack, decay, sustain, release)
    private val outGain = ComposeUtils.mulAddScale(velocity, 0.7f, 0.3f, gain)

    override fun onRelease() = env.release()
    override fun kill() { env.fast(0.006f); released = true; gate = t } // 6 ms fade

    override fun next(): Float {
        // Modulator → carrier.
        modulatorPhase += mInc; if (modulatorPhase >= 1f) modulatorPhase -= 1f
        carrierPhase += cInc; if (carrierPhase >= 1f) carrierPhase -= 1f
        idx = idx1 + (idx - idx1) * idxCoef   // decay toward the sustain brightness
        val smod = Wt.sine(modulatorPhase) * idx
        var out = Wt.sine(carrierPhase + smod)

        // Optional second FM pair added in parallel.
        if (level2 > 0f) {
            modulator2Phase += m2Inc; if (modulator2Phase >= 1f) modulator2Phase -= 1f
            carrier2Phase += c2Inc; if (carrier2Phase >= 1f) carrier2Phase -= 1f
            // Snapping to exactly zero ends the decay once the index falls below 1e-6.
            idx2 *= idx2Coef; if (idx2 < 1e-6f) idx2 = 0f
            out += level2 * Wt.sine(carrier2Phase + Wt.sine(modulator2Phase) * idx2)
        }

        // Optional tremolo: slow amplitude LFO (4.5 Hz at 48 kHz).
        if (tremolo > 0f) {
            // 9.375e-5 is 4.5 / 48000 cycles per sample. With lfo at 1 and tremolo 0.3, the sample
            // is scaled by 0.7.
            trem += 9.375e-5f
            if (trem >= 1f) trem -= 1f
            val lfo = 0.5f + 0.5f * Wt.sine(trem)
            out *= 1f - lfo * tremolo
        }

        val e = env.next(); if (env.finished) done = true
        return out * e * outGain
    }

    private companion object {
        const val TWO_PI = 6.2831855f
    }
}
