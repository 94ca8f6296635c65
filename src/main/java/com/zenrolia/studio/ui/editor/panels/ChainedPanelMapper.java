/*
 * Wraps another R2.c_2. When invoked with one value, it passes both the wrapped function and that
 * value to one of three apply functions. The wrapped function is set at construction and never
 * replaced, so every call shares it.
 */
package com.zenrolia.studio.ui.editor.panels;

import com.zenrolia.studio.data.Clip;
import com.zenrolia.studio.data.Project;
import com.zenrolia.studio.data.WakeSettings;

public final class ChainedPanelMapper implements R2.c_2 {
    // Selects which panel callback invoke() forwards to.
    public final int kind;
    public final R2.c_2 inner;

    public ChainedPanelMapper(R2.c_2 function1, int i) {
        this.kind = i;
        this.inner = function1;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        R2.c_2 function1 = this.inner;
        // Kind 0 expects a Project, kind 1 a WakeSettings, and any other kind a Clip. A mismatched
        // value throws ClassCastException before the target runs.
        switch (i) {
            case 0:
                return CanvasPanelsKt.applyProjectChange(function1, (Project) obj);
            case 1:
                return PreviewOptionsKt.applyPreviewSettings(function1, (WakeSettings) obj);
            default:
                return TextPanelsKt.applyClipChange(function1, (Clip) obj);
        }
    }
}
