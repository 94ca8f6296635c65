/*
 * Turns the value passed to a one-argument callback into a write on the stored captions state,
 * with the variant choosing both the setter and how the value is unboxed. Variants 0 and 1 expect
 * a Boolean, 2 a Float, and any other value a String for the script text. A value of the wrong
 * type throws a ClassCastException.
 */
package com.zenrolia.studio.ui.captions;

import R2.c_2;

import U.e0_2;

public final class CaptionsCallbackThunk implements c_2 {
    public final int variant;
    public final e0_2 state;

    public CaptionsCallbackThunk(int variant, e0_2 state) {
        this.variant = variant;
        this.state = state;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.variant) {
            case 0:
                return CaptionsScreenKt$AutoCaptionsDialog$4.setWriteWords(this.state, ((Boolean) value).booleanValue());
            case 1:
                return CaptionsScreenKt$AutoCaptionsDialog$4.setReplaceExisting(this.state, ((Boolean) value).booleanValue());
            case 2:
                return CaptionsScreenKt$AutoCaptionsDialog$4.setSensitivity(this.state, ((Float) value).floatValue());
            default:
                return CaptionsScreenKt$ScriptDialog$3.setScriptText(this.state, (String) value);
        }
    }
}
