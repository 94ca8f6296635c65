/*
 * Singleton of six ascending spacing steps, set once at class load and read through instance
 * getters.
 */
package com.zenrolia.studio.ui.theme;

public final class UiSpace {
    public static final int $stable = 0;
    public static final UiSpace INSTANCE;
    private static final float l;
    private static final float m;
    private static final float s;
    private static final float xl;
    private static final float xxl;
    private static final float xs;

    static {
        UiSpace uiSpace = new UiSpace();
        INSTANCE = uiSpace;
        // The steps run 4, 8, 12, 16, 24, 32: the first step doubles, the next two add 4, and the
        // last two add 8.
        xs = 4;
        s = 8;
        m = 12;
        l = 16;
        xl = 24;
        xxl = 32;
    }

    private UiSpace() {
    }

    public final float getL_D9Ej5fM() {
        return l;
    }

    public final float getM_D9Ej5fM() {
        return m;
    }

    public final float getS_D9Ej5fM() {
        return s;
    }

    public final float getXl_D9Ej5fM() {
        return xl;
    }

    public final float getXs_D9Ej5fM() {
        return xs;
    }

    public final float getXxl_D9Ej5fM() {
        return xxl;
    }
}
