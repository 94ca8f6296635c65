/*
 * Draws an icon labelled Done as a reusable singleton body, tinted with a colour taken from the
 * composer. The generic invoke unboxes the int and delegates to the typed overload.
 */
package com.zenrolia.studio.ui.common;

import D2.A_2;

import R.P_2;
import R.S_2;
import R.r0_2;

import U.a1_2;
import U.q_2;

final class ComposableSingletons$ComponentsKt$2 implements R2.e_2 {
    public static final ComposableSingletons$ComponentsKt$2 INSTANCE = new ComposableSingletons$ComponentsKt$2();

    public ComposableSingletons$ComponentsKt$2() {
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((U.m_2) composer, ((Number) changed).intValue());
        return A_2.a;
    }

    public final void invoke(U.m_2 composer, int changed) {
        // Skip only when nothing changed and the composer allows skipping.
        if ((changed & 3) != 2 || !((q_2) composer).B()) {
            // The tint is read from the composer through S_2.a each time the body draws, rather
            // than being stored in the singleton, so it follows whatever the composer returns for
            // that key.
            s0.f_2 icon = P.c_2.f();
            a1_2 colorsLocal = S_2.a;
            r0_2.a(icon, "Done", null, ((P_2) ((q_2) composer).k(colorsLocal)).a, composer, 48, 4);
        } else {
            ((q_2) composer).O();
        }
    }
}
