/*
 * Stateless shared instance; invoke passes P.b_2.d(), the same getter the exit-fullscreen version
 * uses, to r0_2.a with the "Close" label and 0L.
 */
package com.zenrolia.studio.ui.editor;

import R.r0_2;

import U.m_2;

final class ComposableSingletons$EditorScreenKt$2 implements R2.e_2 {
    public static final ComposableSingletons$EditorScreenKt$2 INSTANCE = new ComposableSingletons$EditorScreenKt$2();

    @Override
    public Object invoke(Object p1, Object p2) {
        // In this generic bridge, p1 must be an m_2 and p2 a Number, or the casts throw
        // ClassCastException; intValue() narrows the Number to an int.
        invoke((m_2) p1, ((Number) p2).intValue());
        return D2.A_2.a;
    }

    public final void invoke(m_2 composer, int i) {
        if ((i & 3) == 2) {
            if (((U.q_2) composer).B()) {
                ((U.q_2) composer).O();
                return;
            }
        }
        r0_2.a(P.b_2.d(), "Close", null, 0L, composer, 48, 12);
    }

    public ComposableSingletons$EditorScreenKt$2() {
    }
}
