/*
 * Holds back a selection that applies a stored String key to a stored EditorState: a canvas option
 * for kind 0 and a crop guide for any other kind.
 */
package com.zenrolia.studio.ui.editor.panels;

import com.zenrolia.studio.ui.editor.EditorState;

public final class StringStateThunk implements R2.a_2 {
    // Selects which panel callback invoke() forwards to.
    public final int kind;
    public final String key;
    public final EditorState state;

    /**
     * Key, state and kind are stored as given; a null key is passed on untouched.
     */
    public StringStateThunk(String str, EditorState editorState, int i) {
        this.kind = i;
        this.key = str;
        this.state = editorState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                String str = this.key;
                return CanvasPanelsKt$CanvasPanel$3.selectCanvasOption(this.state, str);
            default:
                String str2 = this.key;
                return PreviewOptionsKt$PreviewOptionsPanel$2.selectCropGuide(this.state, str2);
        }
    }
}
