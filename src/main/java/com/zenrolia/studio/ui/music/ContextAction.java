/*
 * Holds an Android Context and a state holder and, on invoke(), runs one of two option-opening
 * helpers chosen by kind, always passing state first and context second.
 */
package com.zenrolia.studio.ui.music;

import android.content.Context;

public final class ContextAction implements R2.a_2 {
    // Index of the lambda body that invoke() dispatches to.
    public final int kind;

    public final Context context;

    public final U.e0_2 state;

    /**
     * Kind sits between context and state here, unlike the field order.
     */
    public ContextAction(Context context, int i, U.e0_2 mutableState) {
        this.kind = i;
        this.context = context;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Context context = this.context;
                U.e0_2 editorState = this.state;
                return MusicMakerScreenKt.openSongOptions(editorState, context);
            // Every kind other than 0, not only 1, expands track options.
            default:
                Context context2 = this.context;
                U.e0_2 editorState2 = this.state;
                return SongEditorKt.expandTrackOptions(editorState2, context2);
        }
    }
}
