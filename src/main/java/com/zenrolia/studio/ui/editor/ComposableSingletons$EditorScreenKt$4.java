/*
 * Stateless shared instance; invoke passes w0.c_2.F() and the "Redo" label to r0_2.a, and differs
 * from the Undo version only in the getter and the label.
 */
package com.zenrolia.studio.ui.editor;

import R.r0_2;

import U.m_2;

final class ComposableSingletons$EditorScreenKt$4 implements R2.e_2 {
    public static final ComposableSingletons$EditorScreenKt$4 INSTANCE = new ComposableSingletons$EditorScreenKt$4();

    @Override
    public Object invoke(Object p1, Object p2) {
        invoke((m_2) p1, ((Number) p2).intValue());
        // Every call returns the single D2.A_2.a value, so callers get nothing back from this
        // instance beyond its effect on the composer.
        return D2.A_2.a;
    }

    public final void invoke(m_2 composer, int i) {
        if ((i & 3) == 2) {
            if (((U.q_2) composer).B()) {
                ((U.q_2) composer).O();
                return;
            }
        }
        r0_2.a(w0.c_2.F(), "Redo", null, 0L, composer, 48, 12);
    }

    public ComposableSingletons$EditorScreenKt$4() {
    }
}
