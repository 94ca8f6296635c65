/*
 * Converts between step positions and sample positions for a given tempo, with swing reshaping
 * each pair of steps; sampleAt and stepAt invert each other, and getSps exposes the unswung step
 * length.
 */
package com.zenrolia.studio.music;

import kotlin.ranges.RangesKt;

public final class Timing {
    public static final int $stable = 0;

    private final int sr;

    /**
     * Each step is a quarter of a beat: 48000 with bpm 120 gives 48000 * 60 / 120 / 4 = 6000.
     */
    private final double samplesPerStep;
    private final double swing;

    public Timing(int bpm, float swingAmount, int sr) {
        this.sr = sr;
        this.samplesPerStep = (double)sr * 60.0 / (double)bpm / 4.0;
        this.swing = (double)RangesKt.coerceIn(swingAmount, 0.0F, 1.0F) * 0.33;
    }

    // Swing stretches the first step of each pair and shrinks the second by the same amount.
    public final double sampleAt(double step) {
        double half = step / (double)2;
        // floor keeps pairs aligned for negative steps too, so step -0.5 belongs to the pair
        // starting at -2.
        double pairStart = Math.floor(half) * (double)2;
        double offset = step - pairStart;
        double factor;
        if (offset < (double)1) {
            factor = (double)1 + this.swing;
            offset *= factor;
        } else {
            factor = (double)1 - this.swing;
            // The second step starts where the stretched first one ends, at 1 + swing, and lasts 1
            // - swing, so a pair still spans two steps; with swing 0.2, step 3.5 gives 1.6 and
            // then 3.6 * 6000 = 21600.
            offset = (offset - (double)1) * factor + ((double)1 + this.swing);
        }

        return (pairStart + offset) * this.samplesPerStep;
    }

    public final int getSr() {
        return this.sr;
    }

    public final double getSps() {
        return this.samplesPerStep;
    }

    // Inverse of sampleAt.
    public final double stepAt(double sampleIndex) {
        double position = sampleIndex / this.samplesPerStep;
        double pairStart = Math.floor(position / (double)2) * (double)2;
        position -= pairStart;
        double offset;
        // Compares against the stretched first-step length; with swing 0.2, sample 21600 gives
        // position 1.6, which is past 1.2 and maps back to step 3.5.
        if (position < (double)1 + this.swing) {
            offset = position / ((double)1 + this.swing);
        } else {
            offset = (position - (double)1 - this.swing) / ((double)1 - this.swing) + (double)1;
        }

        return pairStart + offset;
    }
}
