/*
 * Emits the "Fullscreen" element through r0_2.a; its vector is built on the first invoke and
 * cached in the static field P.b_2.x. P.b_2 is the same holder whose d() supplies the icon for the
 * Exit fullscreen and Close singletons, so this cache sits beside those getters. Once the field is
 * set, this class never rebuilds it, and every later invoke gets the same object.
 */
package com.zenrolia.studio.ui.editor;

import R.r0_2;

import U.Y0_2;
import U.m_2;

import n0.V_2;

final class ComposableSingletons$EditorScreenKt$7 implements R2.e_2 {
    public static final ComposableSingletons$EditorScreenKt$7 INSTANCE = new ComposableSingletons$EditorScreenKt$7();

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
        s0.f_2 icon = P.b_2.x;
        if (icon == null) {
            // The name "Rounded.Fullscreen" and the four 24.0f values set the frame that the
            // numbers below are measured in.
            s0.e_2 builder = new s0.e_2("Rounded.Fullscreen", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
            int fillType = s0.G_2.a;
            V_2 fill = new V_2(n0.t_2.b);
            // Three point groups follow, each ended by b(): the first starts from A.P_2.c(6.0f,
            // 14.0f), the second from i(6.0f, 10.0f) and the third from i(14.0f, 6.0f).
            Y0_2 path = A.P_2.c(6.0f, 14.0f);
            path.d(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f);
            path.m(3.0f);
            path.d(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f);
            path.f(3.0f);
            path.d(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f);
            path.k(-0.45f, -1.0f, -1.0f, -1.0f);
            path.g(7.0f, 17.0f);
            path.m(-2.0f);
            path.d(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f);
            path.b();
            path.i(6.0f, 10.0f);
            path.d(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f);
            path.g(7.0f, 7.0f);
            path.f(2.0f);
            path.d(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f);
            path.k(-0.45f, -1.0f, -1.0f, -1.0f);
            path.g(6.0f, 5.0f);
            path.d(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f);
            path.m(3.0f);
            path.d(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f);
            // A.P_2.o takes the path itself as its first argument midway through the second group,
            // and the calls after it continue on the same path object.
            A.P_2.o(path, 17.0f, 17.0f, -2.0f);
            path.d(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f);
            path.k(0.45f, 1.0f, 1.0f, 1.0f);
            path.f(3.0f);
            path.d(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f);
            path.m(-3.0f);
            path.d(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f);
            path.k(-1.0f, 0.45f, -1.0f, 1.0f);
            path.m(2.0f);
            path.b();
            path.i(14.0f, 6.0f);
            path.d(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f);
            path.f(2.0f);
            path.m(2.0f);
            path.d(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f);
            path.k(1.0f, -0.45f, 1.0f, -1.0f);
            path.g(19.0f, 6.0f);
            path.d(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f);
            path.f(-3.0f);
            path.d(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f);
            path.b();
            s0.e_2.a(builder, path.d, fill);
            icon = builder.b();
            P.b_2.x = icon;
        }
        r0_2.a(icon, "Fullscreen", null, 0L, composer, 48, 12);
    }

    public ComposableSingletons$EditorScreenKt$7() {
    }
}
