/*
 * Binds an EditorState and an e0_2 into a no-argument action. Kind 0 calls
 * EditorScreenKt.openExport, 1 calls ToolbarKt.selectClipAtPlayhead, 2 calls
 * ToolbarKt.openInsertTemplate, and any other value calls ToolbarKt.openCaptionsPanel.
 */
package com.zenrolia.studio.ui.editor;

import R2.a_2;

import U.e0_2;

public final class ToolbarActionBinder implements a_2 {

    public final int kind;

    public final EditorState state;

    public final e0_2 holder;

    /**
     * The constructor takes holder before state, while every helper takes state first, so mind the
     * order when building one.
     */
    public ToolbarActionBinder(int kind, e0_2 holder, EditorState state) {
        this.kind = kind;
        this.holder = holder;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return EditorScreenKt.openExport(
                    (EditorState) state,
                    (e0_2) holder);
            case 1:
                return ToolbarKt.selectClipAtPlayhead((EditorState) state, holder);
            case 2:
                return ToolbarKt.openInsertTemplate(
                    (EditorState) state,
                    (e0_2) holder);
            default:
                return ToolbarKt.openCaptionsPanel(
                    (EditorState) state,
                    (e0_2) holder);
        }
    }
}
