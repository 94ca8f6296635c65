/*
 * Packs four no-argument template dialog actions into one class. The kind decides how held and
 * state are cast and which TemplatesTabKt handler receives them.
 */
package com.zenrolia.studio.ui.templates;

import U.e0_2;

import com.zenrolia.studio.data.Template;

import R2.Function0;

public final class TemplateDialogAction implements Function0 {
    public final int kind;
    public final Object held;
    public final Object state;

    /**
     * Both held and state are typed Object, because their real types depend on kind.
     */
    public TemplateDialogAction(Object held, int kind, Object state) {
        this.kind = kind;
        this.held = held;
        this.state = state;
    }

    @Override // R2.Function0
    public final Object invoke() {
        // Kind 0 needs a Function0 held with an e0_2 state, kind 1 a String held with an e0_2
        // state, and kind 2 a Template held with an e0_2 state. Any other kind needs a Template
        // held and a String state. For kind 1 the handler takes state before held. A mismatch
        // throws ClassCastException.
        switch (this.kind) {
            case 0: return TemplatesTabKt$ChooseProjectDialog$1.handleDismiss((Function0) this.held, (e0_2) this.state);
            case 1: return TemplatesTabKt$SaveAsTemplateDialog$3$1$1$1$2.selectCategory((e0_2) this.state, (String) this.held);
            case 2: return TemplatesTabKt$TemplateDetailScreen$6.confirmDeleteTemplate((Template) this.held, (e0_2) this.state);
            default: return TemplatesTabKt.openTemplateDetail((Template) this.held, (String) this.state);
        }
    }
}
