/*
 * Plain JUnit tests of Dsp on synthetic 48 kHz signals. tone makes a sine wave and hz estimates
 * its pitch from zero crossings, so time stretch, voice shifts and resampling are checked by
 * output length and measured frequency. beats is checked against a train of decaying clicks placed
 * at known sample positions.
 */
package com.zenrolia.studio.engine

import org.junit.Assert.assertEquals
import org.junit.Test
import kotlin.math.PI
import kotlin.math.exp
import kotlin.math.sin

class DspTest {
    /**
     * A sine at amplitude 0.5 sampled at 48 kHz; 2 s is 96,000 samples.
     */
    private fun tone(hz: Double, seconds: Double) = FloatArray((48_000 * seconds).toInt()) { (0.5 * sin(2 * PI * hz * it / 48_000)).toFloat() }
    /** Frequency from zero crossings per second. */
    private fun hz(x: FloatArray) = (1 until x.size).count { (x[it - 1] < 0) != (x[it] < 0) } / 2.0 / (x.size / 48_000.0)

    @Test fun stretchKeepsPitchAndVoiceShiftsIt() {
        val x = tone(440.0, 2.0)
        // Factor 2 halves the length from 96,000 to 48,000 samples, while the pitch stays 440 Hz.
        val fast = Dsp.timeStretch(x, 2f)
        assertEquals(48_000, fast.size)
        assertEquals(440.0, hz(fast), 5.0)
        val deep = Dsp.voice(x, "deep", 0f)
        assertEquals(x.size, deep.size)
        // "deep" lowers five semitones, 440·2^(−5/12) ≈ 329.6 Hz, and keeps the length.
        assertEquals(440.0 * Math.pow(2.0, -5 / 12.0), hz(deep), 5.0)
        // With no named voice, +12 semitones is one octave up: 880 Hz.
        assertEquals(880.0, hz(Dsp.voice(x, null, 12f)), 8.0)
        // Resampling by 2 doubles the pitch as well.
        assertEquals(880.0, hz(Dsp.resample(x, 2f)), 5.0)
    }

    @Test fun beatsFindClicks() {
        val x = FloatArray(48_000 * 3)
        // Six clicks every 24,000 samples (0.5 s), each a 2000-sample decaying burst starting 1000
        // samples in.
        for (k in 0 until 6) for (i in 0 until 2000) x[k * 24_000 + 1000 + i] += (0.8 * exp(-i / 300.0) * sin(i * 0.05)).toFloat()
        val beats = Dsp.beats(x, 0.5f)
        assertEquals(6, beats.size)
        // each click starts 1000 samples (20.8 ms) into its half second
        beats.forEachIndexed { k, us -> assertEquals((k * 500_000L + 20_833L).toDouble(), us.toDouble(), 15_000.0) }
    }
}
