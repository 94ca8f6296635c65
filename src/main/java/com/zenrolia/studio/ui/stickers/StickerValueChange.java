/*
 * Routes a single boxed value into one e0_2 state holder through one of five StickerMakerKt
 * setters, chosen by kind. This lets slider and switch callbacks share one class.
 */
package com.zenrolia.studio.ui.stickers;

import U.e0_2;

import R2.Function1;

public final class StickerValueChange implements Function1 {

    public final int kind;
    public final e0_2 state;

    public StickerValueChange(int kind, e0_2 state) {
        this.kind = kind;
        this.state = state;
    }

    @Override // R2.Function1
    public final Object invoke(Object value) {
        // Kinds 0, 1 and 3 unbox the value as a Float, while kind 2 and every other kind unbox it
        // as a Boolean. A value of the wrong type throws ClassCastException, and a null value
        // throws NullPointerException on unboxing.
        switch (this.kind) {
            case 0:
                return StickerMakerKt.setFloatValue(this.state, ((Float) value).floatValue());
            case 1:
                return StickerMakerKt.updateFloatValue(this.state, ((Float) value).floatValue());
            case 2:
                return StickerMakerKt.setBooleanValue(this.state, ((Boolean) value).booleanValue());
            case 3:
                return StickerMakerKt.applyFloatValue(this.state, ((Float) value).floatValue());
            default:
                return StickerMakerKt.updateBooleanValue(this.state, ((Boolean) value).booleanValue());
        }
    }
}
