/*
 * Returns EditorScreenKt.newFlagState() when kind is 0 and EditorScreenKt.popNavigation() for
 * every other kind; it captures no other state.
 */
package com.zenrolia.studio.ui.editor;

import R2.a_2;

public final class EditorDefaultProvider implements a_2 {

    public final int kind;

    public EditorDefaultProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return EditorScreenKt.newFlagState();
            default:
                return EditorScreenKt.popNavigation();
        }
    }
}
