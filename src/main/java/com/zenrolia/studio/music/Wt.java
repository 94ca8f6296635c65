/*
 * Shared oscillator helpers built around a 4097-entry sine table filled once in the static
 * initializer: sine looks up a phase in it, mtof maps a note number to hertz, and sat and blep
 * shape samples; INSTANCE is the only instance because the constructor is private.
 */
package com.zenrolia.studio.music;

import kotlin.ranges.RangesKt;

import com.zenrolia.studio.data.ComposeUtils;

public final class Wt {
    public static final int $stable;
    public static final int N = 4096;
    public static final Wt INSTANCE = new Wt();
    public static final float[] sin;

    private Wt() {
    }

    // Polynomial band-limited step correction around the phase wrap.
    public static float blep(float phase, float width) {
        float correction;
        // Both windows reach 0 at their inner edge and jump across the wrap: phase 0 gives -1,
        // phase width/2 gives -0.25 and phase 1 gives 1; when width exceeds 0.5 the first branch
        // wins where the windows overlap.
        if (phase < width) {
            correction = phase / width;
            correction = correction + correction - correction * correction - (float)1;
        } else if (phase > (float)1 - width) {
            correction = (phase - (float)1) / width;
            correction = correction * correction + correction + correction + (float)1;
        } else {
            correction = 0.0F;
        }

        return correction;
    }

    public static float mtof(int note) {
        // Note 69 gives 440, and every 12 notes doubles or halves it, so 81 gives 880 and 57 gives
        // 220.
        return (float)(Math.pow((double)2, ((double)note - (double)69) / (double)12) * (double)440);
    }

    // Soft saturation of the input clamped to [-3, 3].
    public static float sat(float x) {
        float clamped = RangesKt.coerceIn(x, -3.0F, 3.0F);
        float numerator = ComposeUtils.INSTANCE.mulAddScale(clamped, clamped, 27.0F, clamped);
        // The denominator is at least 27 for any clamped value, so the division never meets zero.
        return numerator / ((float)9 * clamped * clamped + (float)27);
    }

    public static float sine(float phase) {
        // The cast truncates toward zero, so a phase of -0.25 leaves -0.25, which the step below
        // turns into 0.75 and position 3072.
        float frac = phase - (float)((int)phase);
        if (frac < 0.0F) {
            frac += 1.0F;
        }

        float position = frac * (float)4096;
        int index = Math.min((int)position, 4095);
        position -= (float)index;
        float[] table = sin;
        float current = table[index];
        float next = table[index + 1];
        return ComposeUtils.INSTANCE.scaledDiffOffset(next, current, position, current);
    }

    static {
        // One extra entry so interpolation can read index + 1 at the end.
        float[] table = new float[4097];

        for(int i = 0; i < 4097; ++i) {
            // Entry 4096 holds the value at a full turn, which matches entry 0 up to rounding.
            table[i] = (float)Math.sin((double)i * 6.283185307179586 / (double)4096);
        }

        sin = table;
        $stable = 8;
    }
}
