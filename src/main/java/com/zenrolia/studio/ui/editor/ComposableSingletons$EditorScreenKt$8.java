/*
 * Stateless shared instance; invoke passes the text "Type something" to c4.b, with every argument
 * other than the composer and the trailing ints left as null, 0L, 0 or false.
 */
package com.zenrolia.studio.ui.editor;

import R.c4;

import U.m_2;

final class ComposableSingletons$EditorScreenKt$8 implements R2.e_2 {
    public static final ComposableSingletons$EditorScreenKt$8 INSTANCE = new ComposableSingletons$EditorScreenKt$8();

    @Override
    public Object invoke(Object p1, Object p2) {
        invoke((m_2) p1, ((Number) p2).intValue());
        return D2.A_2.a;
    }

    public final void invoke(m_2 composer, int i) {
        // As in its siblings, nothing is emitted when the low two bits of i are 2 and B() returns
        // true.
        if ((i & 3) == 2) {
            if (((U.q_2) composer).B()) {
                ((U.q_2) composer).O();
                return;
            }
        }
        c4.b("Type something", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
    }

    public ComposableSingletons$EditorScreenKt$8() {
    }
}
