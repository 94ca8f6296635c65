/*
 * Holds one enum constant and, given a WakeSettings, applies it through the selector's handler: 0
 * reads it as a WaveStyle for applyWaveStyle, and anything else reads it as a TimelineHeight for
 * applyHeight.
 */
package com.zenrolia.studio.ui.settings;

import com.zenrolia.studio.data.TimelineHeight;
import com.zenrolia.studio.data.WakeSettings;
import com.zenrolia.studio.data.WaveStyle;

public final class EnumTimelineAction implements kotlin.jvm.functions.Function1 {
    public final int selector;
    /**
     * Typed only as Enum, so a constant of the wrong enum for the selector is accepted at
     * construction and throws ClassCastException on the first invoke.
     */
    public final Enum value;

    public EnumTimelineAction(Enum enum_, int n) {
        this.selector = n;
        this.value = enum_;
    }

    @Override
    public final Object invoke(Object object) {
        int selector = this.selector;
        Enum value = this.value;
        switch (selector) {
            case 0:
                return SettingsSectionsKt$TimelineSection$2.applyWaveStyle((WaveStyle) value, (WakeSettings) object);
            default:
                return SettingsSectionsKt$TimelineSection$1.applyHeight((TimelineHeight) value, (WakeSettings) object);
        }
    }
}
