/*
 * Stateless shared instance; invoke passes P.c_2.f() and the "Done" label to r0_2.a.
 */
package com.zenrolia.studio.ui.editor;

import R.r0_2;

import U.m_2;

final class ComposableSingletons$EditorScreenKt$9 implements R2.e_2 {
    public static final ComposableSingletons$EditorScreenKt$9 INSTANCE = new ComposableSingletons$EditorScreenKt$9();

    @Override
    public Object invoke(Object p1, Object p2) {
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
        // Unlike the fixed 0L its siblings pass, the fourth argument is read on every invoke:
        // composer.k(R.S_2.a) is cast to R.P_2 and its field a is used.
        r0_2.a(P.c_2.f(), "Done", null, ((R.P_2) ((U.q_2) composer).k(R.S_2.a)).a, composer, 48, 4);
    }

    public ComposableSingletons$EditorScreenKt$9() {
    }
}
