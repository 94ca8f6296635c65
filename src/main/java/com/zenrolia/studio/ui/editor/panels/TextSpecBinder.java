/*
 * Captures an EditorState, a TextSpec and an index. On each two-argument invoke it renders either
 * the spec or its details with them, adding the U.m_2 and int it receives.
 */
package com.zenrolia.studio.ui.editor.panels;

import com.zenrolia.studio.data.TextSpec;
import com.zenrolia.studio.ui.editor.EditorState;

public final class TextSpecBinder implements R2.e_2 {
    // Selects which panel callback invoke() forwards to.
    public final int kind;
    public final int index;
    public final EditorState state;
    public final TextSpec spec;

    /**
     * The index is the third argument and the kind the fourth. Any kind other than 0 selects
     * renderTextSpecDetails.
     */
    public TextSpecBinder(EditorState editorState, TextSpec textSpec, int i, int i2) {
        this.kind = i2;
        this.state = editorState;
        this.spec = textSpec;
        this.index = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        U.m_2 composer = (U.m_2) obj;
        // A null second argument fails here with NullPointerException before either target runs.
        int intValue = ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                return TextPanelsKt.renderTextSpec(this.state, this.spec, this.index, composer, intValue);
            default:
                return TextPanelsKt.renderTextSpecDetails(this.state, this.spec, this.index, composer, intValue);
        }
    }
}
