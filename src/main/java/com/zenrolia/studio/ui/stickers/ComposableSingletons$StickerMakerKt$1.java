/*
 * Supplies a stateless callback that, given a Composer and a change mask, either skips or calls
 * r0_2.a with w0.c_2.A() and the text "Back". A single shared INSTANCE is enough because the class
 * keeps no state.
 */
package com.zenrolia.studio.ui.stickers;

import D2.Unit;

import R.r0_2;

import R2.Function2;

import U.Composer;
import U.ComposerImpl;

import n0.t_2;

final class ComposableSingletons$StickerMakerKt$1 implements Function2 {
    public static final ComposableSingletons$StickerMakerKt$1 INSTANCE = new ComposableSingletons$StickerMakerKt$1();

    public final void invoke(Composer composer, int changed) {
        // It returns early only when the low two bits of changed equal 2 and the composer's B() is
        // true, calling O() first; any other mask always reaches the r0_2.a call.
        if ((changed & 3) == 2) {
            ComposerImpl composerImpl = (ComposerImpl) composer;
            if (composerImpl.B()) {
                composerImpl.O();
                return;
            }
        }
        r0_2.a(w0.c_2.A(), "Back", null, t_2.d, composer, 3120, 4);
    }

    @Override // R2.Function2
    public Object invoke(Object composerArg, Object changedArg) {
        // The generic bridge casts the second argument to Number, so a non-Number mask throws
        // ClassCastException; it always returns Unit.a.
        invoke((Composer) composerArg, ((Number) changedArg).intValue());
        return Unit.a;
    }

    public ComposableSingletons$StickerMakerKt$1() {
    }
}
