/*
 * Passes a typed string and one MutableState to onWidthChanged for kind 0, or to onHeightChanged
 * for any other kind.
 */
package com.zenrolia.studio.ui.home;

import R2.Function1;

import U.MutableState;

/** Text change handler for the custom ratio fields; {@code kind} selects the field. */
public final class CustomRatioInput implements Function1 {
    public final int kind;
    public final MutableState state;

    public CustomRatioInput(int kind, MutableState state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object arg) {
        int kind = this.kind;
        MutableState state = this.state;
        // A null argument passes this cast and reaches the handler. A non-String argument throws
        // ClassCastException.
        String s = (String) arg;
        switch (kind) {
            case 0:
                return TabsKt$CustomRatioDialog$3.onWidthChanged(state, s);
            default:
                return TabsKt$CustomRatioDialog$3.onHeightChanged(state, s);
        }
    }
}
