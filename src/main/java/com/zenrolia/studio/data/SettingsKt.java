/*
 * Offers output height and frame-rate choices, plus a mapping from a height to its display label.
 */
package com.zenrolia.studio.data;

import E2.p_2;

import java.util.List;

public final class SettingsKt {
    /**
     * The labels run in the same order as RESOLUTIONS, so position 3 pairs 1440 with 2K.
     */
    public static final String RES_LABELS = "480p,720p,1080p,2K,4K";
    private static final List<Integer> RESOLUTIONS = p_2.d0(480, 720, 1080, 1440, 2160);
    private static final List<Integer> FPS_CHOICES = p_2.d0(24, 25, 30, 50, 60);

    public static final List<Integer> getFPS_CHOICES() {
        return FPS_CHOICES;
    }

    public static final List<Integer> getRESOLUTIONS() {
        return RESOLUTIONS;
    }

    /** Display label for an output height; unknown heights get a "p" suffix. */
    public static final String resLabel(int i) {
        // Only exact matches get a named label: 1440 returns "2K", while 1400 fails every test and
        // reaches the suffix branch.
        return i != 480 ? i != 720 ? i != 1080 ? i != 1440 ? i != 2160 ? Strings.concat(i, "p") : "4K" : "2K" : "1080p" : "720p"
                : "480p";
    }
}
