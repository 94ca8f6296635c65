/*
 * Wraps the three stateless callbacks of this package in b_2 objects, each with its own int key
 * and the flag false. It exposes each wrapper through a getter, so callers share one wrapper per
 * callback instead of building new ones.
 */
package com.zenrolia.studio.ui.stickers;

import R2.Function2;

import c0.b_2;

public final class ComposableSingletons$StickerMakerKt {
    private static Function2 lambda_2;
    public static final ComposableSingletons$StickerMakerKt INSTANCE = new ComposableSingletons$StickerMakerKt();
    /**
     * Static field initializers and the static block run in textual order. lambda_1 and lambda_3
     * are therefore set before lambda_2, which stays null until the static block has run.
     */
    private static Function2 lambda_1 = new b_2(-1775448134, ComposableSingletons$StickerMakerKt$1.INSTANCE, false);
    private static Function2 lambda_3 = new b_2(-424822142, ComposableSingletons$StickerMakerKt$3.INSTANCE, false);

    static {
        final ComposableSingletons$StickerMakerKt$2 composableSingletons$StickerMakerKt$2 = ComposableSingletons$StickerMakerKt$2.INSTANCE;
        lambda_2 = new b_2(612188259, composableSingletons$StickerMakerKt$2, false);
    }

    /**
     * The getters are plain reads of the static fields and never build a new wrapper.
     */
    public final Function2 getLambda_1$app_release() {
        return lambda_1;
    }

    public final Function2 getLambda_2$app_release() {
        return lambda_2;
    }

    public final Function2 getLambda_3$app_release() {
        return lambda_3;
    }
}
