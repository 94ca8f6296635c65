/*
 * Stores one target and an int, then on invoke calls setGifWidth or setGifFps with the int and a
 * state object, or passes the int to invokeSwatchPick with a callback.
 */
package com.zenrolia.studio.ui.export;

import U.e0_2;

import com.zenrolia.studio.ui.common.ComponentsKt;

public final class ExportDialogAction implements R2.Function0 {
    public final Object target;
    public final int value;
    public final int switching_field;

    /**
     * Here the selector comes from i2. Any value other than 0 or 1 routes to invokeSwatchPick,
     * which casts the stored state to R2.Function1.
     */
    public ExportDialogAction(int i, e0_2 state, int i2) {
        this.switching_field = i2;
        this.value = i;
        this.target = state;
    }

    /**
     * This constructor always sets selector 2, so the target is only ever used as R2.Function1.
     */
    public ExportDialogAction(R2.Function1 callback, int value) {
        this.switching_field = 2;
        this.target = callback;
        this.value = value;
    }

    @Override // R2.Function0
    public final Object invoke() {
        switch (this.switching_field) {
            case 0:
                return ExportScreenKt.setGifWidth(this.value, (e0_2) this.target);
            case 1:
                return ExportScreenKt.setGifFps(this.value, (e0_2) this.target);
            default:
                return ComponentsKt.invokeSwatchPick((R2.Function1) this.target, this.value);
        }
    }
}
