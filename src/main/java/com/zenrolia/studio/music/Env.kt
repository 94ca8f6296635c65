/*
 * Produces a per-sample ADSR gain. The caller calls next() once per sample, calls release() at
 * note-off or fast() to cut the note short, and stops once finished is true.
 */
package com.zenrolia.studio.music

import kotlin.math.exp
import kotlin.math.max

/**
 * Per-note ADSR amplitude envelope, advanced one sample at a time at 48 kHz.
 */
internal class Env(attack: Float, decay: Float, private val sustain: Float, release: Float) {
    /**
     * Linear attack step; max turns a zero attack into a single-sample jump to full level.
     */
    private val aInc = 1f / max(1f, attack * 48000f)
    private val dCoef = coef(decay)
    private var rCoef = coef(release)
    @JvmField var v = 0f
    @JvmField var stage = 0             // 0 attack, 1 decay, 2 release, 3 done

    companion object {
        /**
         * Per-sample factor that shrinks the remaining distance to e^-5 (about 0.7%) over the
         * given time; times below 1 ms are clamped.
         */
        fun coef(seconds: Float) = exp(-5.0 / (max(0.001f, seconds) * 48000f)).toFloat()
    }

    fun release() {
        if (stage < 2) stage = 2
    }

    fun fast(releaseSec: Float) {
        rCoef = coef(releaseSec); stage = 2
    }

    val finished get() = stage == 3

    fun next(): Float {
        when (stage) {
            0 -> {
                v += aInc
                if (v >= 1f) {
                    v = 1f; stage = 1
                }
            }

            1 -> {
                v = sustain + (v - sustain) * dCoef
                // With a positive sustain, the decay stage holds at the sustain level, and only
                // release or fast ends the note.
                if (sustain <= 0f && v < 1e-4f) {
                    v = 0f; stage = 3
                }
            }

            2 -> {
                v *= rCoef
                if (v < 1e-4f) {
                    v = 0f; stage = 3
                }
            }
        }
        return v
    }
}
