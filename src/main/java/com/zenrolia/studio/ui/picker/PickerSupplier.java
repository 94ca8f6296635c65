/*
 * Zero-argument initializer whose kind picks the state factory. Kind 0 returns
 * PickerScreenKt.initialState(), and every other value, not only 1, falls through to emptyState().
 */
package com.zenrolia.studio.ui.picker;

import kotlin.jvm.functions.Function0;

/** Picker initializers without captures; {@code kind} selects which one runs. */
public final class PickerSupplier implements Function0 {
    public final int kind;

    public PickerSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return PickerScreenKt.initialState();
            default:
                return PickerScreenKt.emptyState();
        }
    }
}
