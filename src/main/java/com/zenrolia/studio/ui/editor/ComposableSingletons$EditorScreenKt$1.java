/*
 * Stateless shared instance; invoke passes P.b_2.d() and the "Exit fullscreen" label to r0_2.a,
 * with n0.t_2.d where the Close, Undo and Redo versions pass 0L.
 */
package com.zenrolia.studio.ui.editor;

import R.r0_2;

import U.m_2;

final class ComposableSingletons$EditorScreenKt$1 implements R2.e_2 {
    public static final ComposableSingletons$EditorScreenKt$1 INSTANCE = new ComposableSingletons$EditorScreenKt$1();

    @Override
    public Object invoke(Object p1, Object p2) {
        invoke((m_2) p1, ((Number) p2).intValue());
        return D2.A_2.a;
    }

    public final void invoke(m_2 composer, int i) {
        // Drawing is skipped only when the low two bits of i equal 2 and B() returns true; in that
        // case O() runs instead.
        if ((i & 3) == 2) {
            if (((U.q_2) composer).B()) {
                ((U.q_2) composer).O();
                return;
            }
        }
        r0_2.a(P.b_2.d(), "Exit fullscreen", null, n0.t_2.d, composer, 3120, 4);
    }

    public ComposableSingletons$EditorScreenKt$1() {
    }
}
