/*
 * A no-argument action that applies one stored value to an EditorState. Kind picks both the call
 * and the value's type: 0 resets an animation for an AnimKind, 1 selects a MaskType, 2 sets a
 * TextAlign, and any other kind passes an ArrayList to VoiceoverPanelKt.updateDuckMusic.
 */
package com.zenrolia.studio.ui.editor.panels;

import com.zenrolia.studio.data.AnimKind;
import com.zenrolia.studio.data.MaskType;
import com.zenrolia.studio.data.TextAlign;
import com.zenrolia.studio.ui.editor.EditorState;

import java.io.Serializable;
import java.util.ArrayList;

import R2.a_2;

public final class StateValueAction implements a_2 {
    // Selects which call invoke() makes.
    public final int kind;
    public final EditorState state;
    /**
     * Typed Serializable so one field can hold any of the four value types; a value that does not
     * match kind fails with ClassCastException when invoke runs.
     */
    public final Serializable value;

    public StateValueAction(EditorState state, Serializable value, int kind) {
        this.kind = kind;
        this.state = state;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                return ClipPanelsKt$AnimationPanel$2$2$1$1.resetAnimation(this.state, (AnimKind) this.value);
            }
            case 1: {
                return ClipPanelsKt$MaskPanel$2.selectMaskType(this.state, (MaskType) this.value);
            }
            case 2: {
                return TextPanelsKt.setTextAlign(this.state, (TextAlign) this.value);
            }
            default: {
                ArrayList items = (ArrayList) this.value;
                return VoiceoverPanelKt.updateDuckMusic(this.state, items);
            }
        }
    }
}
