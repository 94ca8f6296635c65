/*
 * Produces a no-argument callback that calls a TemplatesTabKt pop step, chosen by kind.
 */
package com.zenrolia.studio.ui.templates;

import R2.Function0;

public final class TemplateProviderAction implements Function0 {
    public final int kind;

    public TemplateProviderAction(int kind) {
        this.kind = kind;
    }

    @Override // R2.Function0
    public final Object invoke() {
        // Only kind 0 uses popFromDetail; every other value uses popFromTab.
        switch (this.kind) {
            case 0:  return TemplatesTabKt.popFromDetail();
            default: return TemplatesTabKt.popFromTab();
        }
    }
}
