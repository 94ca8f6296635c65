/*
 * Routes a one-argument value into an e0_2 state through one of three TemplatesTabKt handlers,
 * chosen by kind.
 */
package com.zenrolia.studio.ui.templates;

import B.y;

import U.e0_2;

import R2.Function1;

public final class TemplateValueCallback implements Function1 {

    public final int kind;
    public final e0_2 state;

    public TemplateValueCallback(int kind, e0_2 state) {
        this.kind = kind;
        this.state = state;
    }

    @Override // R2.Function1
    public final Object invoke(Object value) {
        // Kind 0 needs a String and kind 1 a Boolean, which throws NullPointerException if null.
        // Every other kind needs a y. A wrong type throws ClassCastException.
        switch (this.kind) {
            case 0:
                return TemplatesTabKt$SaveAsTemplateDialog$3$1$1$1.updateName(this.state, (String) value);
            case 1:
                return TemplatesTabKt.setPickerVisible(this.state, ((Boolean) value).booleanValue());
            default:
                return TemplatesTabKt.buildFormatRow(this.state, (y) value);
        }
    }
}
