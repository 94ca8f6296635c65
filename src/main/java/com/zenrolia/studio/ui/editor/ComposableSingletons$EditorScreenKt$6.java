/*
 * Emits the "Next clip" element through r0_2.a, drawing a vector that is built by hand on the
 * first invoke and stored in the static field P.e_2.m. Every later invoke, from any caller, reuses
 * that stored object, so changes to the path numbers below have no effect on a value that is
 * already cached.
 */
package com.zenrolia.studio.ui.editor;

import R.r0_2;

import U.Y0_2;
import U.m_2;

import n0.V_2;

final class ComposableSingletons$EditorScreenKt$6 implements R2.e_2 {
    public static final ComposableSingletons$EditorScreenKt$6 INSTANCE = new ComposableSingletons$EditorScreenKt$6();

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
        // Icon is built once and cached.
        s0.f_2 icon = P.e_2.m;
        if (icon == null) {
            // The four 24.0f arguments set the frame in which the path numbers below are measured.
            s0.e_2 builder = new s0.e_2("Rounded.SkipNext", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
            int fillType = s0.G_2.a;
            V_2 fill = new V_2(n0.t_2.b);
            Y0_2 path = A.P_2.s(7.58f, 16.89f, 5.77f, -4.07f);
            path.d(0.56f, -0.4f, 0.56f, -1.24f, 0.0f, -1.63f);
            path.g(7.58f, 7.11f);
            path.c(6.91f, 6.65f, 6.0f, 7.12f, 6.0f, 7.93f);
            path.m(8.14f);
            path.d(0.0f, 0.81f, 0.91f, 1.28f, 1.58f, 0.82f);
            path.b();
            // A second point group starts here, after the first group's closing b() call.
            path.i(16.0f, 7.0f);
            path.m(10.0f);
            path.d(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f);
            path.k(1.0f, -0.45f, 1.0f, -1.0f);
            path.l(7.0f);
            path.d(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f);
            path.k(-1.0f, 0.45f, -1.0f, 1.0f);
            path.b();
            s0.e_2.a(builder, path.d, fill);
            icon = builder.b();
            P.e_2.m = icon;
        }
        r0_2.a(icon, "Next clip", null, 0L, composer, 48, 12);
    }

    public ComposableSingletons$EditorScreenKt$6() {
    }
}
