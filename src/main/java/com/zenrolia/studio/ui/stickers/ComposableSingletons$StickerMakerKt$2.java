/*
 * Supplies a stateless callback that, given a Composer and a change mask, either skips or calls
 * r0_2.a with w0.c_2.H() and the text "Undo". The class keeps no fields, so one shared INSTANCE
 * serves every caller.
 */
package com.zenrolia.studio.ui.stickers;

import D2.Unit;

import R.r0_2;

import R2.Function2;

import U.Composer;
import U.ComposerImpl;

import n0.t_2;

final class ComposableSingletons$StickerMakerKt$2 implements Function2 {
    public static final ComposableSingletons$StickerMakerKt$2 INSTANCE = new ComposableSingletons$StickerMakerKt$2();

    public final void invoke(Composer composer, int changed) {
        // The early return needs both conditions: the low two bits of changed equal exactly 2, and
        // the composer's B() is true. In that case O() runs and nothing else is called.
        if ((changed & 3) == 2) {
            ComposerImpl composerImpl = (ComposerImpl) composer;
            if (composerImpl.B()) {
                composerImpl.O();
                return;
            }
        }
        r0_2.a(w0.c_2.H(), "Undo", null, t_2.d, composer, 3120, 4);
    }

    @Override // R2.Function2
    public Object invoke(Object composerArg, Object changedArg) {
        // The mask arrives boxed, so it is unboxed through Number and a non-Number argument throws
        // ClassCastException.
        invoke((Composer) composerArg, ((Number) changedArg).intValue());
        return Unit.a;
    }

    public ComposableSingletons$StickerMakerKt$2() {
    }
}
