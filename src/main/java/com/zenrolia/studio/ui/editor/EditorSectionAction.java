/*
 * Turns a kind code and one e0_2 into a no-argument action; the holder is the only data passed, so
 * every branch acts on it alone.
 */
package com.zenrolia.studio.ui.editor;

import R2.a_2;

import U.e0_2;

public final class EditorSectionAction implements a_2 {

    public final int kind;

    public final e0_2 holder;

    public EditorSectionAction(int kind, e0_2 holder) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        e0_2 holder = this.holder;
        // Kinds 0 to 4 go to the five helpers on EditorScreenKt$EditorScreen$10, and 5 and 6 show
        // and hide the rename dialog. Any other value calls TimelineKt.clearPendingTap.
        switch (kind) {
            case 0:
                return EditorScreenKt$EditorScreen$10.first(holder);
            case 1:
                return EditorScreenKt$EditorScreen$10.second(holder);
            case 2:
                return EditorScreenKt$EditorScreen$10.third(holder);
            case 3:
                return EditorScreenKt$EditorScreen$10.fourth(holder);
            case 4:
                return EditorScreenKt$EditorScreen$10.fifth(holder);
            case 5:
                return EditorScreenKt.showRenameDialog(holder);
            case 6:
                return EditorScreenKt.hideRenameDialog(holder);
            default:
                return TimelineKt.clearPendingTap(holder);
        }
    }
}
