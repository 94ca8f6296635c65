/*
 * Holds back one of four actions on a shared EditorState, two from the text panel and two from the
 * voiceover panel, until the no-argument invoke() is called.
 */
package com.zenrolia.studio.ui.editor.panels;

import com.zenrolia.studio.ui.editor.EditorState;

public final class EditorStateThunk implements R2.a_2 {
    // Selects which panel callback invoke() forwards to.
    public final int kind;
    public final EditorState state;

    public EditorStateThunk(int i, EditorState editorState) {
        this.kind = i;
        this.state = editorState;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        EditorState editorState = this.state;
        switch (i) {
            case 0:
                return TextPanelsKt.textPanelPrimaryAction(editorState);
            case 1:
                return TextPanelsKt.textPanelSecondaryAction(editorState);
            case 2:
                return VoiceoverPanelKt.voiceoverPrimaryAction(editorState);
            // Kind 3 and any unlisted value, such as 4, run voiceoverSecondaryAction.
            default:
                return VoiceoverPanelKt.voiceoverSecondaryAction(editorState);
        }
    }
}
