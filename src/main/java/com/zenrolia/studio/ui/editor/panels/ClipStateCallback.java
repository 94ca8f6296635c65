/*
 * Binds a Clip and an EditorState, then on each invoke combines them with the single argument
 * supplied, picking one of three targets by kind.
 */
package com.zenrolia.studio.ui.editor.panels;

import com.zenrolia.studio.data.Clip;
import com.zenrolia.studio.ui.editor.EditorState;

public final class ClipStateCallback implements R2.c_2 {
    // Selects which panel callback invoke() forwards to.
    public final int kind;
    public final Clip clip;
    public final EditorState state;

    /**
     * Any kind other than 0 or 1 reaches the third target, which unboxes the argument as a
     * Boolean.
     */
    public ClipStateCallback(Clip clip, EditorState editorState, int i) {
        this.kind = i;
        this.clip = clip;
        this.state = editorState;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                C.x_2 obj2 = (C.x_2) obj;
                return AudioPanelsKt$VoiceFxPanel$2.buildEffectGrid(this.clip, this.state, obj2);
            case 1:
                C.x_2 obj3 = (C.x_2) obj;
                return ClipPanelsKt$BlendPanel$2.populateBlendGrid(this.clip, this.state, obj3);
            default:
                // This target takes state before clip, the reverse of the other two. A null
                // argument throws NullPointerException on booleanValue.
                return ClipPanelsKt$TransitionsPanel$3.applyToAllClips(this.state, this.clip, ((Boolean) obj).booleanValue());
        }
    }

    /**
     * Fixes kind at 2, so objects built this way always call applyToAllClips. The swapped
     * parameter order is what tells the two constructors apart.
     */
    public ClipStateCallback(EditorState editorState, Clip clip) {
        this.kind = 2;
        this.state = editorState;
        this.clip = clip;
    }
}
