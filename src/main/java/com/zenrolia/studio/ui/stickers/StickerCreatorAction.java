/*
 * Binds one e0_2 state holder to one of five StickerMakerKt state operations, chosen by kind. This
 * lets a single class serve several no-argument UI callbacks.
 */
package com.zenrolia.studio.ui.stickers;

import U.e0_2;

import R2.Function0;

public final class StickerCreatorAction implements Function0 {

    public final int kind;
    public final e0_2 state;

    public StickerCreatorAction(int kind, e0_2 state) {
        this.kind = kind;
        this.state = state;
    }

    @Override // R2.Function0
    public final Object invoke() {
        e0_2 state = this.state;
        // Kinds 0 to 3 map to reset, toggle, clear and confirm. Every other value, including
        // negatives or 5, falls through to dismissState.
        switch (this.kind) {
            case 0:
                return StickerMakerKt.resetState(state);
            case 1:
                return StickerMakerKt.toggleState(state);
            case 2:
                return StickerMakerKt.clearState(state);
            case 3:
                return StickerMakerKt.confirmState(state);
            default:
                return StickerMakerKt.dismissState(state);
        }
    }
}
