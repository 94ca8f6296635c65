/*
 * Applies a captured LutRef to the single argument of invoke(). That argument must be a
 * WakeSettings for kinds 0 and 2, and a Clip for kind 1 and every other kind. invoke() returns
 * whatever the chosen helper gives back.
 */
package com.zenrolia.studio.ui.editor.panels;

import com.zenrolia.studio.data.Clip;
import com.zenrolia.studio.data.LutRef;
import com.zenrolia.studio.data.WakeSettings;

public final class LutSettingsCallback implements R2.c_2 {
    // Selects whether the LUT goes into settings or onto a clip, and via which panel.
    public final int kind;
    public final LutRef lutRef;

    /**
     * The LutRef comes first and kind second; for example, LutSettingsCallback(ref, 1) attaches
     * ref to a received Clip through the LUT tab helper.
     */
    public LutSettingsCallback(LutRef lutRef, int i) {
        this.kind = i;
        this.lutRef = lutRef;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return ColorPanelsKt$LutTab$import$1$1$1.withLutRef(this.lutRef, (WakeSettings) obj);
            case 1:
                return ColorPanelsKt$LutTab$import$1$1$1.withClipLut(this.lutRef, (Clip) obj);
            case 2:
                return LookPanelsKt$FiltersPanel$import$1$1$1.withLut(this.lutRef, (WakeSettings) obj);
            default:
                return ColorPanelsKt.applyLutToClip(this.lutRef, (Clip) obj);
        }
    }
}
