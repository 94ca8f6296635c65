/*
 * Central holder for the nine editor-screen singletons: the static initializer wraps each
 * $N.INSTANCE in a c0.b_2 with its own int key and false, and the getters return those wrappers.
 * Callers get the same wrapper object on every call, and lambda_N always wraps
 * ComposableSingletons$EditorScreenKt$N.
 */
package com.zenrolia.studio.ui.editor;

public final class ComposableSingletons$EditorScreenKt {
    public static final ComposableSingletons$EditorScreenKt INSTANCE;
    /**
     * Each of these fields is private and assigned only in the static block, so it keeps its first
     * wrapper for the life of the class.
     */
    private static R2.e_2 lambda_1;
    private static R2.e_2 lambda_2;
    private static R2.e_2 lambda_3;
    private static R2.e_2 lambda_4;
    private static R2.e_2 lambda_5;
    private static R2.e_2 lambda_6;
    private static R2.e_2 lambda_7;
    private static R2.e_2 lambda_8;
    private static R2.e_2 lambda_9;

    static {
        ComposableSingletons$EditorScreenKt composableSingletons$EditorScreenKt = new ComposableSingletons$EditorScreenKt();
        INSTANCE = composableSingletons$EditorScreenKt;
        // Each line reads $N.INSTANCE, which loads that class; the nine int keys are all distinct,
        // and each key stays bound to its own singleton.
        lambda_1 = new c0.b_2(-1405640872, ComposableSingletons$EditorScreenKt$1.INSTANCE, false);
        lambda_2 = new c0.b_2(-1194375942, ComposableSingletons$EditorScreenKt$2.INSTANCE, false);
        lambda_3 = new c0.b_2(1815325731, ComposableSingletons$EditorScreenKt$3.INSTANCE, false);
        lambda_4 = new c0.b_2(1600496578, ComposableSingletons$EditorScreenKt$4.INSTANCE, false);
        lambda_5 = new c0.b_2(-635580103, ComposableSingletons$EditorScreenKt$5.INSTANCE, false);
        lambda_6 = new c0.b_2(-1995913630, ComposableSingletons$EditorScreenKt$6.INSTANCE, false);
        lambda_7 = new c0.b_2(1220634901, ComposableSingletons$EditorScreenKt$7.INSTANCE, false);
        lambda_8 = new c0.b_2(-442668094, ComposableSingletons$EditorScreenKt$8.INSTANCE, false);
        lambda_9 = new c0.b_2(-1311973852, ComposableSingletons$EditorScreenKt$9.INSTANCE, false);
    }

    public final R2.e_2 getLambda_1$app_release() {
        return lambda_1;
    }

    public final R2.e_2 getLambda_2$app_release() {
        return lambda_2;
    }

    public final R2.e_2 getLambda_3$app_release() {
        return lambda_3;
    }

    public final R2.e_2 getLambda_4$app_release() {
        return lambda_4;
    }

    public final R2.e_2 getLambda_5$app_release() {
        return lambda_5;
    }

    public final R2.e_2 getLambda_6$app_release() {
        return lambda_6;
    }

    public final R2.e_2 getLambda_7$app_release() {
        return lambda_7;
    }

    public final R2.e_2 getLambda_8$app_release() {
        return lambda_8;
    }

    public final R2.e_2 getLambda_9$app_release() {
        return lambda_9;
    }
}
