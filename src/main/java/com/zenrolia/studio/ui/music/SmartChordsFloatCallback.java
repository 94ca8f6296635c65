/*
 * Passes one captured U.a0_2 and the incoming value to a helper. The caller must supply the value
 * type that its kind expects, because the cast happens only when the callback is invoked.
 */
package com.zenrolia.studio.ui.music;

import R2.Function1;

// Callback writing into one captured state: kind 0 takes a Float strength, other kinds a measured grid size.
public final class SmartChordsFloatCallback implements Function1 {

    public final int kind;
    public final U.a0_2 floatState;

    public SmartChordsFloatCallback(U.a0_2 floatState, int kind) {
        this.kind = kind;
        this.floatState = floatState;
    }

    @Override public final Object invoke(Object value) {
        switch (kind) {
            case 0:
                // Unboxes a Float, so null or any other boxed number throws here. The default
                // branch instead casts to Z0.j, which lets null through.
                float v0 = (float) value;
                return TrackSheetsKt$SmartChordsSheet$1.setStrength(floatState, v0);
            default: {
                Z0.j gridSize = (Z0.j) value;
                return TrackEditorKt.storeGridWidth(floatState, gridSize);
            }
        }
    }
}
