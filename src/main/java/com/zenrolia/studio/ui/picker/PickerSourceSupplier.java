/*
 * Holds one c.i_2 and a kind, and hands that object to PickerScreenKt when invoked. Kind 0 calls
 * requestPermission and any other value calls launchPicker, so the same captured type serves both
 * actions.
 */
package com.zenrolia.studio.ui.picker;

import kotlin.jvm.functions.Function0;

/** Actions that start an activity-result launcher. */
public final class PickerSourceSupplier implements Function0 {
    public final int kind;
    public final c.i_2 launcher;

    public PickerSourceSupplier(c.i_2 launcher, int kind) {
        this.kind = kind;
        this.launcher = launcher;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return PickerScreenKt.requestPermission(launcher);
            default:
                return PickerScreenKt.launchPicker(launcher);
        }
    }
}
