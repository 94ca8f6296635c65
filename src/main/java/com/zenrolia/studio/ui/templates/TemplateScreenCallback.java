/*
 * Pairs a held object with a one-argument template callback: either building a slot list into a y,
 * or testing a Screen against a held String.
 */
package com.zenrolia.studio.ui.templates;

import B.y;

import com.zenrolia.studio.data.Template;
import com.zenrolia.studio.ui.Screen;

import R2.Function1;

public final class TemplateScreenCallback implements Function1 {
    public final int kind;
    public final Object held;

    public TemplateScreenCallback(Object held, int kind) {
        this.kind = kind;
        this.held = held;
    }

    @Override // R2.Function1
    public final Object invoke(Object value) {
        // Kind 0 casts held to Template and value to y. Other kinds cast held to String and value
        // to Screen. A wrong type throws ClassCastException.
        switch (this.kind) {
            case 0:  return TemplatesTabKt.buildSlotList((Template) this.held, (y) value);
            default: return TemplatesTabKt.isOtherEditorScreen((String) this.held, (Screen) value);
        }
    }
}
