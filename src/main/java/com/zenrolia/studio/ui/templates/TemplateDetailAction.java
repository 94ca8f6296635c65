/*
 * Wraps one held object in a no-argument action. Most kinds toggle or reset an e0_2 state in the
 * templates screens; one kind derives an initial format index from a Project.
 */
package com.zenrolia.studio.ui.templates;

import U.e0_2;

import com.zenrolia.studio.data.Project;

import R2.Function0;

public final class TemplateDetailAction implements Function0 {
    public final Object held;
    public final int kind;

    /**
     * The held object comes first and kind second in the constructor.
     */
    public TemplateDetailAction(Object held, int kind) {
        this.kind = kind;
        this.held = held;
    }

    @Override // R2.Function0
    public final Object invoke() {
        // Kinds 0 to 6 cast held to e0_2. Any other kind, such as 7, casts it to Project. A held
        // object of the wrong type throws ClassCastException only when invoked, not at
        // construction.
        switch (this.kind) {
            case 0: return TemplatesTabKt$TemplateDetailScreen$7.dismissDeleteConfirm((e0_2) this.held);
            case 1: return TemplatesTabKt$TemplatesTab$3$3$1$1.resetShape((e0_2) this.held);
            case 2: return TemplatesTabKt.showRemoveDialog((e0_2) this.held);
            case 3: return TemplatesTabKt.showProjectPicker((e0_2) this.held);
            case 4: return TemplatesTabKt.hideProjectPicker((e0_2) this.held);
            case 5: return TemplatesTabKt.dismissRemoveDialog((e0_2) this.held);
            case 6: return TemplatesTabKt.clearCategoryFilter((e0_2) this.held);
            default: return TemplatesTabKt.initialFormatIndex((Project) this.held);
        }
    }
}
