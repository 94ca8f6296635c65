/*
 * Singleton of shared animation timing: three integer durations as constants, plus one easing
 * curve created at class load and returned by getEasing.
 */
package com.zenrolia.studio.ui.theme;

import androidx.compose.animation.core.CubicBezierEasing;

public final class UiMotion {
    public static final int $stable = 0;
    public static final int FAST = 150;
    public static final UiMotion INSTANCE = new UiMotion();
    public static final int NORMAL = 250;
    public static final int SLOW = 400;
    private static final CubicBezierEasing easing = new CubicBezierEasing(0.2f, 0.0f, 0.0f, 1.0f);

    private UiMotion() {
    }

    public final CubicBezierEasing getEasing() {
        return easing;
    }
}
