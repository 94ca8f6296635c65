/*
 * Forwards a Float argument to one of two clip-duration handlers, chosen by kind, along with the
 * captured editor state, value holder and clip. The kind is fixed at construction. invoke()
 * unboxes the argument, passes all four values on and returns whatever the handler returns.
 */
package com.zenrolia.studio.ui.editor.panels;

import com.zenrolia.studio.data.Clip;
import com.zenrolia.studio.ui.editor.EditorState;

public final class ClipFloatCallback implements R2.c_2 {
    // Selects which panel handler invoke() forwards to.
    public final int kind;
    public final EditorState editorState;
    public final U.e0_2 valueRef;
    public final Clip clip;

    public ClipFloatCallback(EditorState editorState, U.e0_2 mutableState, Clip clip, int i) {
        this.kind = i;
        this.editorState = editorState;
        this.valueRef = mutableState;
        this.clip = clip;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        // Unboxing throws ClassCastException if the argument is not a Float, and
        // NullPointerException if it is null.
        float floatValue = ((Float) obj).floatValue();
        switch (i) {
            case 0:
                return ClipPanelsKt$TransitionsPanel$3.beginDurationEdit(this.editorState, this.valueRef, this.clip, floatValue);
            // Every kind other than 0, including negative values, goes to the duration-drag
            // handler.
            default:
                return DurationPanelKt$DurationPanel$2.onDurationDrag(this.editorState, this.valueRef, this.clip, floatValue);
        }
    }
}
