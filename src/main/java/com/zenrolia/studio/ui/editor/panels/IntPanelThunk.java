/*
 * Holds back one of two int-taking panel calls, fixed at construction, until the no-argument
 * invoke() runs.
 */
package com.zenrolia.studio.ui.editor.panels;

public final class IntPanelThunk implements R2.a_2 {
    // Selects which panel callback invoke() forwards to.
    public final int kind;
    public final int operand;

    /**
     * The first argument is the operand and the second is the kind, so new IntPanelThunk(3, 0)
     * later calls selectSurround(3).
     */
    public IntPanelThunk(int i, int i2) {
        this.kind = i2;
        this.operand = i;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        int i2 = this.operand;
        switch (i) {
            case 0:
                return PreviewOptionsKt$PreviewOptionsPanel$2.selectSurround(i2);
            default:
                return VoiceoverPanelKt.updateCountdown(i2);
        }
    }
}
