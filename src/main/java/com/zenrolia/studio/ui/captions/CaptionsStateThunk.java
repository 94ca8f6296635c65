/*
 * Holds a single target and a variant, so a no-argument callback can later run one of ten
 * captions-screen actions on it. Variants 0 to 8 treat the target as an e0_2 state holder, while
 * any other variant casts it to PreviewEngine and toggles playback. The target type must therefore
 * match the chosen variant.
 */
package com.zenrolia.studio.ui.captions;

import R2.a_2;

import U.e0_2;

import com.zenrolia.studio.engine.PreviewEngine;

public final class CaptionsStateThunk implements a_2 {
    public final int variant;
    public final Object target;

    public CaptionsStateThunk(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Copies the fields into locals before the switch, and each case then casts the same
        // target to the type its handler takes.
        int variant = this.variant;
        Object target = this.target;
        switch (variant) {
            case 0:
                return CaptionsScreenKt$AutoCaptionsDialog$4.getSensitivity((e0_2) target);
            case 1:
                return CaptionsScreenKt.leaveFromButton((e0_2) target);
            case 2:
                return CaptionsScreenKt.showScriptEditor((e0_2) target);
            case 3:
                return CaptionsScreenKt.hideScriptEditor((e0_2) target);
            case 4:
                return CaptionsScreenKt.hideScriptDialog((e0_2) target);
            case 5:
                return CaptionsScreenKt.leaveFromBack((e0_2) target);
            case 6:
                return CaptionsScreenKt.showScriptDialog((e0_2) target);
            case 7:
                return CaptionsScreenKt.setReplaceFlag((e0_2) target);
            case 8:
                return CaptionsScreenKt.clearReplaceFlag((e0_2) target);
            default:
                return CaptionsScreenKt.togglePlayback((PreviewEngine) target);
        }
    }
}
