/*
 * Builds the app-wide shape scale once at class load from the UiRadius corner radii. It exposes
 * that scale, together with fixed text and touch minimums, through static getters.
 */
package com.zenrolia.studio.ui.theme;

import design.ShapeScale;
import geometry.CornerShapes;

public final class DesignSpecKt {
    public static final int MIN_TEXT_SP = 12;
    private static final float MinTouch;
    private static final ShapeScale UiShapes;

    static {
        UiRadius radius;
        // Minimum size of a touch target
        MinTouch = 48;
        radius = UiRadius.INSTANCE;
        // Reading UiRadius.INSTANCE initializes UiRadius first, so all five radii are already set
        // here; they are passed in ascending order, 8, 12, 16, 20, 28.
        UiShapes = new ShapeScale(CornerShapes.rounded(radius.getXs_D9Ej5fM()), CornerShapes.rounded(radius.getS_D9Ej5fM()), CornerShapes.rounded(radius.getM_D9Ej5fM()), CornerShapes.rounded(radius.getL_D9Ej5fM()), CornerShapes.rounded(radius.getXl_D9Ej5fM()));
    }

    public static final float getMinTouch() {
        return MinTouch;
    }

    public static final ShapeScale getUiShapes() {
        return UiShapes;
    }
}
