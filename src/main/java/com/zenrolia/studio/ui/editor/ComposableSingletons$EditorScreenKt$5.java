/*
 * Stateless shared instance; invoke passes P.f_2.m() and the "Previous clip" label to r0_2.a,
 * whereas the Next clip version builds its own path instead of using a getter.
 */
package com.zenrolia.studio.ui.editor;

import R.r0_2;

import U.m_2;

final class ComposableSingletons$EditorScreenKt$5 implements R2.e_2 {
    public static final ComposableSingletons$EditorScreenKt$5 INSTANCE = new ComposableSingletons$EditorScreenKt$5();

    @Override
    public Object invoke(Object p1, Object p2) {
        invoke((m_2) p1, ((Number) p2).intValue());
        return D2.A_2.a;
    }

    public final void invoke(m_2 composer, int i) {
        // Same skip rule as its siblings: if the low two bits of i are 2 and B() returns true,
        // only O() runs.
        if ((i & 3) == 2) {
            if (((U.q_2) composer).B()) {
                ((U.q_2) composer).O();
                return;
            }
        }
        r0_2.a(P.f_2.m(), "Previous clip", null, 0L, composer, 48, 12);
    }

    public ComposableSingletons$EditorScreenKt$5() {
    }
}
