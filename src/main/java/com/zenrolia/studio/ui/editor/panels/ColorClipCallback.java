/*
 * Applies a captured start/end float range to the Clip that invoke() receives, forwarding kind,
 * both floats and the clip to ColorPanelsKt.applyColorRange and returning its result.
 */
package com.zenrolia.studio.ui.editor.panels;

import com.zenrolia.studio.data.Clip;

public final class ColorClipCallback implements R2.c_2 {
    // Passed through to the color panel to select which value is applied.
    public final int kind;
    public final float startValue;
    public final float endValue;

    public ColorClipCallback(float f, float f2, int i) {
        this.kind = i;
        this.startValue = f;
        this.endValue = f2;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast throws ClassCastException when the argument is not a Clip, before any color
        // work runs.
        Clip clip = (Clip) obj;
        return ColorPanelsKt.applyColorRange(this.kind, this.startValue, this.endValue, clip);
    }
}
