/*
 * Turns one String, captured at construction, into a one-argument callback that passes it with the
 * incoming object to one of eight helpers chosen by switching_field. The helpers include
 * applyBackgroundKey, applyRatio and withFilter, and the helper's result is returned unchanged.
 */
package com.zenrolia.studio.ui.editor.panels;

import com.zenrolia.studio.data.Background;
import com.zenrolia.studio.data.Clip;
import com.zenrolia.studio.data.TextSpec;
import com.zenrolia.studio.data.WakeSettings;
import com.zenrolia.studio.ui.editor.PreviewOpts;

public final class PanelValueCallback implements R2.Function1 {
    public final String value;
    public final int switching_field;

    public PanelValueCallback(String str, int i) {
        this.switching_field = i;
        this.value = str;
    }

    @Override // R2.Function1
    public final Object invoke(Object obj) {
        int i = this.switching_field;
        String str = this.value;
        // Cases 0 to 6 each pick one helper, and every other value, including negatives, reaches
        // applyToClip; for example, switching_field 9 with a Clip argument behaves like 7. The
        // argument must match the cast of its case or invoke throws ClassCastException.
        switch (i) {
            case 0:
                return CanvasPanelsKt$CanvasPanel$3.applyBackgroundKey(str, (Background) obj);
            case 1:
                return ClipPanelsKt$CropPanel$2.applyRatio(str, (Clip) obj);
            case 2:
                return PreviewOptionsKt$PreviewOptionsPanel$2.withCropGuide(str, (PreviewOpts) obj);
            case 3:
                return TextPanelsKt$StickersPanel$2.addMySticker(str, (WakeSettings) obj);
            case 4:
                return LookPanelsKt.withFilter(str, (Clip) obj);
            case 5:
                return TextPanelsKt.applyToSettings(str, (WakeSettings) obj);
            case 6:
                return TextPanelsKt.applyToTextSpec(str, (TextSpec) obj);
            default:
                return TextPanelsKt.applyToClip(str, (Clip) obj);
        }
    }
}
