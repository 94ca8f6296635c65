/*
 * Supplies a stateless callback that, given a Composer and a change mask, either skips or calls
 * r0_2.a with P.a_2.p() and the text "Choose another photo". With no fields, one shared INSTANCE
 * is reused.
 */
package com.zenrolia.studio.ui.stickers;

import D2.Unit;

import R.r0_2;

import R2.Function2;

import U.Composer;
import U.ComposerImpl;

import n0.t_2;

final class ComposableSingletons$StickerMakerKt$3 implements Function2 {
    public static final ComposableSingletons$StickerMakerKt$3 INSTANCE = new ComposableSingletons$StickerMakerKt$3();

    public final void invoke(Composer composer, int changed) {
        // A mask of 2 in the low bits lets the body be skipped when the composer's B() is true.
        // For example, changed = 6 gives 6 & 3 = 2 and may skip, while changed = 3 always runs the
        // call.
        if ((changed & 3) == 2) {
            ComposerImpl composerImpl = (ComposerImpl) composer;
            if (composerImpl.B()) {
                composerImpl.O();
                return;
            }
        }
        r0_2.a(P.a_2.p(), "Choose another photo", null, t_2.d, composer, 3120, 4);
    }

    @Override // R2.Function2
    public Object invoke(Object composerArg, Object changedArg) {
        // The composer argument is cast to Composer and the mask is unboxed through Number. A
        // wrong type throws ClassCastException.
        invoke((Composer) composerArg, ((Number) changedArg).intValue());
        return Unit.a;
    }

    public ComposableSingletons$StickerMakerKt$3() {
    }
}
