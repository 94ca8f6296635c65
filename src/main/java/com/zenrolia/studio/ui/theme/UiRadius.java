/*
 * Singleton of five ascending corner radii, 8 through 28, set in the static initializer;
 * DesignSpecKt turns each one into a rounded corner shape for its shape scale.
 */
package com.zenrolia.studio.ui.theme;

public final class UiRadius {
    public static final int $stable = 0;
    public static final UiRadius INSTANCE;
    private static final float l;
    private static final float m;
    private static final float s;
    private static final float xl;
    private static final float xs;

    static {
        // INSTANCE is assigned before the radius fields, so code run from the constructor would
        // read zeros.
        UiRadius uiRadius = new UiRadius();
        INSTANCE = uiRadius;
        xs = 8;
        s = 12;
        m = 16;
        l = 20;
        xl = 28;
    }

    private UiRadius() {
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
}
