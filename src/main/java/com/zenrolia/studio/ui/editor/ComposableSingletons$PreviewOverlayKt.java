/*
 * Holder with a single wrapper: the static block wraps
 * ComposableSingletons$PreviewOverlayKt$1.INSTANCE in a c0.b_2 keyed -977680086 with false, and
 * getLambda_1$app_release returns that same object on every call.
 */
package com.zenrolia.studio.ui.editor;

public final class ComposableSingletons$PreviewOverlayKt {
    public static final ComposableSingletons$PreviewOverlayKt INSTANCE;
    private static R2.e_2 lambda_1;

    static {
        ComposableSingletons$PreviewOverlayKt composableSingletons$PreviewOverlayKt = new ComposableSingletons$PreviewOverlayKt();
        INSTANCE = composableSingletons$PreviewOverlayKt;
        lambda_1 = new c0.b_2(-977680086, ComposableSingletons$PreviewOverlayKt$1.INSTANCE, false);
    }

    public final R2.e_2 getLambda_1$app_release() {
        return lambda_1;
    }
}
