/*
 * Holds back a canvas update that takes two ints and an EditorState. Which of the two updates runs
 * depends on which constructor built the object.
 */
package com.zenrolia.studio.ui.editor.panels;

import com.zenrolia.studio.ui.editor.EditorState;

public final class IntIntStateThunk implements R2.a_2 {
    // Selects which panel callback invoke() forwards to.
    public final int kind;
    public final int first;
    public final int second;
    public final EditorState state;

    /**
     * The parameter order sets the kind: with EditorState first, kind is 0 and invoke calls
     * updateCanvasSelection.
     */
    public IntIntStateThunk(EditorState editorState, int i, int i2) {
        this.kind = 0;
        this.state = editorState;
        this.first = i;
        this.second = i2;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return CanvasPanelsKt$CanvasPanel$3.updateCanvasSelection(this.first, this.second, this.state);
            default:
                return CanvasPanelsKt$CanvasPanel$3.updateCanvasOrder(this.first, this.second, this.state);
        }
    }

    /**
     * With the ints first, kind is 1, so new IntIntStateThunk(2, 5, editor) later calls
     * updateCanvasOrder(2, 5, editor).
     */
    public IntIntStateThunk(int i, int i2, EditorState editorState) {
        this.kind = 1;
        this.first = i;
        this.second = i2;
        this.state = editorState;
    }
}
