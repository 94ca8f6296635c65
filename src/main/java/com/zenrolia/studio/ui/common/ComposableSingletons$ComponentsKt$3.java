/*
 * Draws the WakeArt component with a modifier built from the constants 140 and 90, as a reusable
 * singleton body. The generic invoke unboxes the int and delegates to the typed overload.
 */
package com.zenrolia.studio.ui.common;

import D2.A_2;

import U.q_2;

final class ComposableSingletons$ComponentsKt$3 implements R2.e_2 {
    public static final ComposableSingletons$ComponentsKt$3 INSTANCE = new ComposableSingletons$ComponentsKt$3();

    public ComposableSingletons$ComponentsKt$3() {
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((U.m_2) composer, ((Number) changed).intValue());
        return A_2.a;
    }

    public final void invoke(U.m_2 composer, int changed) {
        // Skip only when nothing changed and the composer allows skipping.
        if ((changed & 3) != 2 || !((q_2) composer).B()) {
            // The modifier and the trailing int arguments are all constants, so every call that is
            // not skipped draws the same content.
            ComponentsKt.WakeArt(androidx.compose.foundation.layout.c_2.n(g0.n_2.a, 140, 90), composer, 6, 0);
        } else {
            ((q_2) composer).O();
        }
    }
}
