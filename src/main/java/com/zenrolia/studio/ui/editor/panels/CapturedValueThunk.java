/*
 * Runs one action on a single captured value. Ids 0 to 3 cast it to c.i_2 and call the matching
 * picker-opening helper. Any other id casts it to PreviewQuality and calls selectQuality.
 */
package com.zenrolia.studio.ui.editor.panels;

import com.zenrolia.studio.data.PreviewQuality;

import kotlin.jvm.functions.Function0;

// Actions over a single captured value whose type depends on id.
public final class CapturedValueThunk implements Function0 {
    public final Object captured;
    public final int id;

    public CapturedValueThunk(Object obj, int i) {
        this.id = i;
        this.captured = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.id;
        Object obj = this.captured;
        // The captured value is read once, and only the chosen branch checks its type, so a
        // mismatch surfaces as ClassCastException at invoke time.
        switch (i) {
            case 0:
                return AudioPanelsKt$MyAudioTab$2$1$6.launchAudioPicker((c.i_2) obj);
            case 1:
                return LookPanelsKt$FiltersPanel$4.openImportPicker((c.i_2) obj);
            case 2:
                return ColorPanelsKt.openLutPicker((c.i_2) obj);
            case 3:
                return TextPanelsKt.openStickerPicker((c.i_2) obj);
            default:
                // This branch serves every id outside 0 to 3 and never touches EditorState; it
                // passes only the PreviewQuality on.
                PreviewQuality previewQuality = (PreviewQuality) obj;
                return PreviewOptionsKt$PreviewOptionsPanel$2.selectQuality(previewQuality);
        }
    }
}
