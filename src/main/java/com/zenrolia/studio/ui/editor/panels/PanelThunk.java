/*
 * Holds back one of nine panel actions, all taking the same stored U.e0_2 value, until the
 * no-argument invoke() is called. Kind and operand are fixed at construction, so each invoke
 * repeats the same call on the same object.
 */
package com.zenrolia.studio.ui.editor.panels;

public final class PanelThunk implements R2.a_2 {
    // Selects which panel callback invoke() forwards to.
    public final int kind;
    public final U.e0_2 operand;

    /**
     * Both values are stored as given. A null operand is not checked and reaches the target
     * untouched.
     */
    public PanelThunk(int i, U.e0_2 mutableState) {
        this.kind = i;
        this.operand = mutableState;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        U.e0_2 mutableState = this.operand;
        switch (i) {
            case 0:
                return AudioPanelsKt$MyAudioTab$3$3.clearDeleteId(mutableState);
            case 1:
                return CanvasPanelsKt$CanvasPanel$3.changeCanvasPanelState(mutableState);
            case 2:
                return TextPanelsKt$MyStickers$2$3.dismissConfirm(mutableState);
            case 3:
                return AudioPanelsKt.selectMusicFilter(mutableState);
            case 4:
                return AudioPanelsKt.clearMusicFilter(mutableState);
            case 5:
                return AudioPanelsKt.clearAudioSelection(mutableState);
            case 6:
                return CanvasPanelsKt.changeCanvasState(mutableState);
            case 7:
                return TextPanelsKt.changeTextPanelState(mutableState);
            // Kind 8 and any unlisted value, such as 9 or -1, end here.
            default:
                return VoiceoverPanelKt.toggleMutePreview(mutableState);
        }
    }
}
