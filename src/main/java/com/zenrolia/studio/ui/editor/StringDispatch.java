/*
 * Captures one string and a kind code; invoke casts obj to the type the chosen helper expects and
 * returns that helper's result unchanged.
 */
package com.zenrolia.studio.ui.editor;

import com.zenrolia.studio.data.Clip;
import com.zenrolia.studio.data.Project;
import com.zenrolia.studio.data.WakeSettings;

// Applies one of several string-based transforms, chosen by kind.
public final class StringDispatch implements R2.c_2 {
    public final int kind;
    public final String text;

    /**
     * The parameters run text then kind, the reverse of the field order, so call sites pass the
     * string first.
     */
    public StringDispatch(String text, int kind) {
        this.kind = kind;
        this.text = text;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        String str = this.text;
        switch (i) {
            case 0:
                return EditorState$maybeProxies$2$1.withPath(str, (Clip) obj);
            case 1:
                return EditorState$regenerateReverse$1$1.withReversePath(str, (Clip) obj);
            case 2:
                return EditorScreenKt.withProjectName(str, (Project) obj);
            case 3:
                return EditorScreenKt.withClipText(str, (Clip) obj);
            // Kind 4 and any value outside 0..3 reach this branch, which needs a WakeSettings
            // argument.
            default:
                return EditorState.recordRecentSticker(str, (WakeSettings) obj);
        }
    }
}
