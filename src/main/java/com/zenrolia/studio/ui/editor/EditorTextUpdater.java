/*
 * Captures an EditorState and a Clip and combines them with the call argument. Kinds 0 and 1 treat
 * the argument as a String for EditorState.requestProxy or EditorState.startReverse; any other
 * kind treats it as a List for ToolbarKt.addReplacementMedia.
 */
package com.zenrolia.studio.ui.editor;

import R2.c_2;

import com.zenrolia.studio.data.Clip;

import java.util.List;

public final class EditorTextUpdater implements c_2 {

    public final int kind;

    public final EditorState state;

    public final Clip clip;

    public EditorTextUpdater(EditorState state, Clip clip, int kind) {
        this.kind = kind;
        this.state = state;
        this.clip = clip;
    }

    @Override
    public final Object invoke(Object arg0) {
        int kind = this.kind;
        EditorState state = this.state;
        Clip clip = this.clip;
        switch (kind) {
            case 0:
                return EditorState.requestProxy(state, clip, (String) arg0);
            case 1:
                return EditorState.startReverse(state, clip, (String) arg0);
            default:
                return ToolbarKt.addReplacementMedia(state, clip, (List) arg0);
        }
    }
}
