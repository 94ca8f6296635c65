/*
 * Applies one captured float either to a WakeSettings or to a Clip. Id 0 goes to settings, and
 * every other id goes to the clip.
 */
package com.zenrolia.studio.ui.editor.panels;

import com.zenrolia.studio.data.Clip;
import com.zenrolia.studio.data.WakeSettings;

import kotlin.jvm.functions.Function1;

// Applies a captured float to settings or a clip; id selects the target.
public final class WakeSettingsClipMapper implements Function1 {
    public final float value;
    public final int id;

    public WakeSettingsClipMapper(float f, int i) {
        this.id = i;
        this.value = f;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The fields are read into locals once, then passed first to the helper, with the invoke
        // argument second.
        int i = this.id;
        float f = this.value;
        switch (i) {
            case 0:
                return AudioPanelsKt$BeatsPanel$3.withBeatSensitivity(f, (WakeSettings) obj);
            default:
                // Any id other than 0 lands here, so the argument must be a Clip or the cast
                // throws.
                return ClipPanelsKt$TransitionsPanel$3.withTransitionDurationSeconds(f, (Clip) obj);
        }
    }
}
