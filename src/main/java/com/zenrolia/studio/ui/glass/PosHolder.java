/*
 * Keeps one packed long, starting at 0, in state: the getter unwraps it and the setter stores a
 * new wrapper each time.
 */
package com.zenrolia.studio.ui.glass;

import U.V_2;
import U.e0_2;

// Holds a packed position as snapshot state.
final class PosHolder {
    private final e0_2 value$delegate = U.d_2.O(new m0.c_2(0L), V_2.i);

    public PosHolder() {
    }

    public final long getValue_F1C5BW0() {
        return ((m0.c_2) this.value$delegate.getValue()).a;
    }

    public final void setValue_k_4lQ0M(long value) {
        this.value$delegate.setValue(new m0.c_2(value));
    }
}
