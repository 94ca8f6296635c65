/*
 * Runs one of four no-argument PickerScreenKt actions on the captured MutableState, chosen by
 * kind: 0 calls dismissPreview, 1 dismissDialog, 2 toggleState, and any other value resetState.
 */
package com.zenrolia.studio.ui.picker;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

/** No-argument actions on a single picker state. */
public final class PickerStateSupplier implements Function0 {
    public final int kind;
    public final MutableState state;

    public PickerStateSupplier(int kind, MutableState state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return PickerScreenKt.dismissPreview(state);
            case 1:
                return PickerScreenKt.dismissDialog(state);
            case 2:
                return PickerScreenKt.toggleState(state);
            // The default also covers kinds above 3 and negative kinds, so an unexpected kind
            // calls resetState instead of failing.
            default:
                return PickerScreenKt.resetState(state);
        }
    }
}
