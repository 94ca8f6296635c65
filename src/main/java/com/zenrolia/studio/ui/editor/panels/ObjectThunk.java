/*
 * Holds back a selection call that pairs a stored int with a stored target. The target must be an
 * EditorState for kinds 0 and 1 and a U.b0_2 for any other kind.
 */
package com.zenrolia.studio.ui.editor.panels;

import com.zenrolia.studio.ui.editor.EditorState;

public final class ObjectThunk implements R2.a_2 {
    // Selects which panel callback invoke() forwards to.
    public final int kind;
    public final int arg;
    public final Object target;

    /**
     * The arguments are the int, then the kind, then the target. The target is cast only when
     * invoke runs.
     */
    public ObjectThunk(int i, int i2, Object obj) {
        this.kind = i2;
        this.arg = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return CanvasPanelsKt$CanvasPanel$3.selectCanvasIndex(this.arg, (EditorState) this.target);
            case 1:
                return PreviewOptionsKt$PreviewOptionsPanel$2.selectScope(this.arg, (EditorState) this.target);
            default:
                return LookPanelsKt.selectHslBand(this.arg, (U.b0_2) this.target);
        }
    }
}
