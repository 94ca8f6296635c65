/*
 * Draws an icon labelled Reset as a shared singleton, so the same instance can be wrapped once and
 * reused rather than built anew on each call.
 */
package com.zenrolia.studio.ui.common;

import D2.A_2;

import R.r0_2;

import U.q_2;

final class ComposableSingletons$ComponentsKt$1 implements R2.e_2 {
    public static final ComposableSingletons$ComponentsKt$1 INSTANCE = new ComposableSingletons$ComponentsKt$1();

    public ComposableSingletons$ComponentsKt$1() {
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // The generic two-argument entry unboxes the int, delegates to the typed overload and then
        // returns the fixed A_2.a value.
        invoke((U.m_2) composer, ((Number) changed).intValue());
        return A_2.a;
    }

    public final void invoke(U.m_2 composer, int changed) {
        // Skip only when nothing changed and the composer allows skipping.
        if ((changed & 3) != 2 || !((q_2) composer).B()) {
            r0_2.a(P.f_2.j(), "Reset", null, 0L, composer, 48, 12);
        } else {
            ((q_2) composer).O();
        }
    }
}
