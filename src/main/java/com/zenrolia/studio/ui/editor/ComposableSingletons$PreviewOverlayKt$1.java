/*
 * Stateless shared instance; invoke passes P.f_2.e() and the "Preview options" label to r0_2.a.
 */
package com.zenrolia.studio.ui.editor;

import R.r0_2;

import U.m_2;

final class ComposableSingletons$PreviewOverlayKt$1 implements R2.e_2 {
    public static final ComposableSingletons$PreviewOverlayKt$1 INSTANCE = new ComposableSingletons$PreviewOverlayKt$1();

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
        // The fourth argument is n0.t_2.c(0.85f, n0.t_2.d), derived from the same n0.t_2.d value
        // that the Exit fullscreen singleton passes unchanged.
        r0_2.a(P.f_2.e(), "Preview options", null, n0.t_2.c(0.85f, n0.t_2.d), composer, 3120, 4);
    }

    public ComposableSingletons$PreviewOverlayKt$1() {
    }
}
