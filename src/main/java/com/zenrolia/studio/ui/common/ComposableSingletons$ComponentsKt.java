/*
 * Wraps each of the three singleton bodies once, at class load, in a b_2 with its own fixed
 * integer key and a false flag. The getters hand out those same wrapper objects.
 */
package com.zenrolia.studio.ui.common;

import c0.b_2;

public final class ComposableSingletons$ComponentsKt {
    public static final ComposableSingletons$ComponentsKt INSTANCE = new ComposableSingletons$ComponentsKt();
    /**
     * The fields are assigned only here, so every getter call returns the same instance.
     */
    private static R2.e_2 lambda_1 = new b_2(405154578, ComposableSingletons$ComponentsKt$1.INSTANCE, false);
    private static R2.e_2 lambda_2 = new b_2(1387772173, ComposableSingletons$ComponentsKt$2.INSTANCE, false);
    private static R2.e_2 lambda_3 = new b_2(-1784895685, ComposableSingletons$ComponentsKt$3.INSTANCE, false);

    public final R2.e_2 getLambda_1$app_release() {
        return lambda_1;
    }

    public final R2.e_2 getLambda_2$app_release() {
        return lambda_2;
    }

    public final R2.e_2 getLambda_3$app_release() {
        return lambda_3;
    }
}
