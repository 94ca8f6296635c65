/*
 * Singleton holding three fixed icon sizes, set once in the static initializer and read through
 * instance getters.
 */
package com.zenrolia.studio.ui.theme;

public final class UiIcon {
    public static final int $stable = 0;
    public static final UiIcon INSTANCE;
    private static final float large;
    private static final float normal;
    private static final float small;

    static {
        // INSTANCE is published before the sizes are assigned, so code run from the constructor
        // would read them as zero.
        UiIcon uiIcon = new UiIcon();
        INSTANCE = uiIcon;
        small = 18;
        normal = 24;
        large = 32;
    }

    private UiIcon() {
    }

    public final float getLarge_D9Ej5fM() {
        return large;
    }

    public final float getNormal_D9Ej5fM() {
        return normal;
    }

    public final float getSmall_D9Ej5fM() {
        return small;
    }
}
