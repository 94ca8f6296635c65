/*
 * Adapts four composable functions, from the captions, editor and quick-tools screens, to
 * Function2, passing the bound label and index first.
 */
package com.zenrolia.studio.ui.captions;

import R2.Function2;

import U.Composer;

import com.zenrolia.studio.ui.editor.EditorScreenKt;
import com.zenrolia.studio.ui.tools.QuickToolsKt;

/** Composable lambda taking a label and an index; {@code kind} selects which body runs. */
public final class CaptionsComposeLambda implements Function2 {
    public final int kind;
    public final String label;
    public final int index;
    /**
     * Parameters come as (index, kind, label), but every body receives label before index.
     */
    public CaptionsComposeLambda(int index, int kind, String label) {
        this.kind = kind;
        this.label = label;
        this.index = index;
    }
    @Override
    public final Object invoke(Object composer, Object changed) {
        int kind = this.kind;
        Composer composer2 = (Composer) composer;
        // changed is unboxed from Integer and handed on with the composer as the last two
        // arguments; kind 3 and above go to reverseProgress.
        int i = (Integer) changed;
        switch (kind) {
            case 0:
                return CaptionsScreenKt.captionsScreenRecompose(label, index, composer2, i);
            case 1:
                return EditorScreenKt.editorScreenUpdate(label, index, composer2, i);
            case 2:
                return EditorScreenKt.editorScreenRefresh(label, index, composer2, i);
            default:
                return QuickToolsKt.reverseProgress(label, index, composer2, i);
        }
    }
}
