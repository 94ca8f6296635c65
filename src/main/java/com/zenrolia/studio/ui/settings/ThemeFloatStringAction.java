/*
 * Wraps two TrackSettings and two MutableStates into a callback that forwards either a slider
 * Float or a typed String to ThemesKt$AccentDialog$3; the constructor used decides which.
 */
package com.zenrolia.studio.ui.settings;

import androidx.compose.runtime.MutableState;
import runtime.TrackSettings;

public final class ThemeFloatStringAction implements kotlin.jvm.functions.Function1 {
    public final int selector;
    public final TrackSettings accent;
    public final TrackSettings tint;
    public final MutableState stateA;
    public final MutableState stateB;

    /**
     * Taking the TrackSettings first fixes selector 0, the Float path, while the other constructor
     * takes the states first and fixes selector 1, the String path. Only parameter order tells the
     * overloads apart.
     */
    public ThemeFloatStringAction(TrackSettings accent, TrackSettings trackSettings, MutableState stateA, MutableState stateB) {
        this.selector = 0;
        this.accent = accent;
        this.tint = trackSettings;
        this.stateA = stateA;
        this.stateB = stateB;
    }

    public ThemeFloatStringAction(MutableState stateA, MutableState stateB, TrackSettings accent, TrackSettings trackSettings) {
        this.selector = 1;
        this.stateA = stateA;
        this.stateB = stateB;
        this.accent = accent;
        this.tint = trackSettings;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.selector) {
            case 0: {
                // Unboxing a null argument throws NullPointerException.
                float floatValue = (Float) object;
                return ThemesKt$AccentDialog$3.onSliderChanged(this.accent, this.tint, this.stateA, this.stateB, floatValue);
            }
            default: {
                String string2 = (String) object;
                return ThemesKt$AccentDialog$3.onTextChanged(this.stateA, this.stateB, this.accent, this.tint, string2);
            }
        }
    }
}
