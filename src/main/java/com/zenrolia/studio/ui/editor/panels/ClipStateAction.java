/*
 * A no-argument action that pairs a Clip with an EditorState and routes by kind. Kind 0 clears the
 * clip's transition and kind 1 edits it. Kinds 2, 3, and 4 or above select, delete or play the
 * clip through VoiceoverPanelKt.
 */
package com.zenrolia.studio.ui.editor.panels;

import com.zenrolia.studio.data.Clip;
import com.zenrolia.studio.ui.editor.EditorState;

import R2.a_2;

public final class ClipStateAction implements a_2 {
    // Selects which call invoke() makes.
    public final int kind;
    public final Clip clip;
    public final EditorState state;

    public ClipStateAction(Clip clip, EditorState state, int kind) {
        this.kind = kind;
        this.clip = clip;
        this.state = state;
    }

    /**
     * Differs from the other constructor only in parameter order, and both set the same fields.
     * Overloading resolves by argument types, since Clip and EditorState differ.
     */
    public ClipStateAction(EditorState state, Clip clip, int kind) {
        this.kind = kind;
        this.state = state;
        this.clip = clip;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                return ClipPanelsKt$TransitionsPanel$3.clearClipTransition(this.clip, this.state);
            }
            case 1: {
                return ClipPanelsKt.editTransition(this.clip, this.state);
            }
            case 2: {
                EditorState state = this.state;
                return VoiceoverPanelKt.selectClip(this.clip, state);
            }
            case 3: {
                return VoiceoverPanelKt.deleteClip(this.clip, this.state);
            }
            default: {
                return VoiceoverPanelKt.playClip(this.clip, this.state);
            }
        }
    }
}
