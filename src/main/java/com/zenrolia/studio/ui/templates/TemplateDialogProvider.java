/*
 * Binds a Function2 callback and an e0_2 state to one of two project-pick handlers, selected by
 * kind.
 */
package com.zenrolia.studio.ui.templates;

import U.e0_2;

import R2.Function0;
import R2.Function2;

public final class TemplateDialogProvider implements Function0 {

    public final int kind;
    public final Function2 callback;
    public final e0_2 state;

    public TemplateDialogProvider(Function2 function2, e0_2 state, int kind) {
        this.kind = kind;
        this.callback = function2;
        this.state = state;
    }

    @Override // R2.Function0
    public final Object invoke() {
        // Only kind 0 uses onPickFlagged; every other kind uses onPickUnflagged. Both receive the
        // same callback and state.
        switch (this.kind) {
            case 0:
                return TemplatesTabKt$ChooseProjectDialog$3.onPickFlagged(this.callback, this.state);
            default:
                return TemplatesTabKt$ChooseProjectDialog$3.onPickUnflagged(this.callback, this.state);
        }
    }
}
