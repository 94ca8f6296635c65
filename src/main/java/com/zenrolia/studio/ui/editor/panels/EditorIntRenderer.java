/*
 * Captures an EditorState and an index. On each two-argument invoke it renders the text panel for
 * kind 0 or the voiceover panel for any other kind.
 */
package com.zenrolia.studio.ui.editor.panels;

import com.zenrolia.studio.ui.editor.EditorState;

public final class EditorIntRenderer implements R2.e_2 {
    // Selects which panel callback invoke() forwards to.
    public final int kind;
    public final int index;
    public final EditorState state;

    /**
     * The index is the second argument and the kind the third, so new EditorIntRenderer(editor, 2,
     * 1) renders the voiceover panel with index 2.
     */
    public EditorIntRenderer(EditorState editorState, int i, int i2) {
        this.kind = i2;
        this.state = editorState;
        this.index = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        U.m_2 composer = (U.m_2) obj;
        int intValue = ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                return TextPanelsKt.renderTextPanel(this.state, this.index, composer, intValue);
            default:
                return VoiceoverPanelKt.renderVoiceoverPanel(this.state, this.index, composer, intValue);
        }
    }
}
