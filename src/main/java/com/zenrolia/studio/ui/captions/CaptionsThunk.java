/*
 * Defers one of two captions callbacks, each given the same stored action and state, until invoke
 * is called with no arguments. Variant 0 runs the auto-captions dialog confirm handler, and every
 * other variant runs the missing-captions check.
 */
package com.zenrolia.studio.ui.captions;

import R2.a_2;

import U.e0_2;

public final class CaptionsThunk implements a_2 {
    public final int variant;
    public final a_2 action;
    public final e0_2 state;

    public CaptionsThunk(a_2 action, e0_2 state, int variant) {
        this.variant = variant;
        this.action = action;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return CaptionsScreenKt$AutoCaptionsDialog$3.onConfirm(this.action, this.state);
            default:
                return CaptionsScreenKt.runIfCaptionsMissing(this.action, this.state);
        }
    }
}
