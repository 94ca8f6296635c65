/*
 * Forwards an Integer with the captured b0_2 to setColumnCount for kind 0 or setSelectedIndex for
 * kind 1. For any other kind it forwards a Picked with the captured e0.q_2 to removeFromTray. The
 * single target field is cast per branch, so it must be built with the type its kind expects.
 */
package com.zenrolia.studio.ui.picker;

import U.b0_2;

import com.zenrolia.studio.ui.Picked;

import kotlin.jvm.functions.Function1;

/** Int state setters and tray removal of the picker. */
public final class PickerIndexCallback implements Function1 {
    public final int kind;
    public final Object target;

    public PickerIndexCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (kind) {
            case 0:
                return PickerScreenKt.setColumnCount((Integer) arg, (b0_2) target);
            case 1:
                return PickerScreenKt.setSelectedIndex((Integer) arg, (b0_2) target);
            default:
                return PickerScreenKt$PickerScreen$4$2.removeFromTray((e0.q_2) target, (Picked) arg);
        }
    }
}
