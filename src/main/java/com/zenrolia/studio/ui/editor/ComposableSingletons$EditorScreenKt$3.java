/*
 * Stateless shared instance; invoke passes w0.c_2.H() and the "Undo" label to r0_2.a, with the
 * same argument pattern as the Close and Redo versions.
 */
package com.zenrolia.studio.ui.editor;

import R.r0_2;

import U.m_2;

final class ComposableSingletons$EditorScreenKt$3 implements R2.e_2 {
    public static final ComposableSingletons$EditorScreenKt$3 INSTANCE = new ComposableSingletons$EditorScreenKt$3();

    @Override
    public Object invoke(Object p1, Object p2) {
        invoke((m_2) p1, ((Number) p2).intValue());
        return D2.A_2.a;
    }

    public final void invoke(m_2 composer, int i) {
        // When the low two bits of i equal 2 and B() is true, O() is called and the Undo element
        // is not emitted on this pass.
        if ((i & 3) == 2) {
            if (((U.q_2) composer).B()) {
                ((U.q_2) composer).O();
                return;
            }
        }
        r0_2.a(w0.c_2.H(), "Undo", null, 0L, composer, 48, 12);
    }

    public ComposableSingletons$EditorScreenKt$3() {
    }
}
