/*
 * Holds nine lambdas for the queue screen, each registered once through c0.b_2 under its own
 * integer key. Eight pair an icon with a label through r0_2.a: back, move up and down, pause,
 * resume, retry, play and cancel. One shows "Clear finished" through c4.b. All of them run the
 * same changed-flag test before emitting. Only the retry icon is built in this file: it is
 * assembled from fixed path data on first use and kept in P.e_2.h.
 */
package com.zenrolia.studio.ui.export

import A.A0_2
import A.P_2
import R.c4
import R.r0_2
import U.m_2
import U.q_2
import n0.V_2
import n0.t_2
import s0.G_2

/**
 * QueueScreen 的可组合单例 lambda。
 */
internal object `ComposableSingletons$QueueScreenKt` {

    // 无需重组时跳过（仅在 changed 标志允许时）
    internal val lambda_1: R2.e_2 = c0.b_2(-951272534, { composer: m_2, changed: Int ->
        if ((changed and 3) == 2 && (composer as q_2).B()) {
            // Reached when the low two bits of changed equal 2, as with changed 2 or 6, and B()
            // also returns true; otherwise the icon is emitted.
            composer.O()
        } else {
            r0_2.a(w0.c_2.A(), "Back", null, 0L, composer, 48, 12)
        }
    }, false)

    internal val lambda_2: R2.f_2 = c0.b_2(471996682, { _: A0_2, composer: m_2, changed: Int ->
        if ((changed and 0x11) == 16 && (composer as q_2).B()) {
            // The 0x11 mask lets changed 16 reach O(), while changed 0 or 17 always emits the
            // text; the A0_2 parameter is unused.
            composer.O()
        } else {
            c4.b("Clear finished", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0,
                    131070)
        }
    }, false)

    internal val lambda_3: R2.e_2 = c0.b_2(-1740130319, { composer: m_2, changed: Int ->
        if ((changed and 3) == 2 && (composer as q_2).B()) {
            composer.O()
        } else {
            r0_2.a(P.c_2.t(), "Move up", null, 0L, composer, 48, 12)
        }
    }, false)

    internal val lambda_4: R2.e_2 = c0.b_2(-1291311462, { composer: m_2, changed: Int ->
        if ((changed and 3) == 2 && (composer as q_2).B()) {
            composer.O()
        } else {
            r0_2.a(P.b_2.n(), "Move down", null, 0L, composer, 48, 12)
        }
    }, false)

    internal val lambda_5: R2.e_2 = c0.b_2(723767545, { composer: m_2, changed: Int ->
        if ((changed and 3) == 2 && (composer as q_2).B()) {
            composer.O()
        } else {
            r0_2.a(P.e_2.g(), "Pause", null, 0L, composer, 48, 12)
        }
    }, false)

    internal val lambda_6: R2.e_2 = c0.b_2(-1943451216, { composer: m_2, changed: Int ->
        if ((changed and 3) == 2 && (composer as q_2).B()) {
            composer.O()
        } else {
            r0_2.a(P.f_2.h(), "Resume", null, 0L, composer, 48, 12)
        }
    }, false)

    internal val lambda_7: R2.e_2 = c0.b_2(-1415210767, { composer: m_2, changed: Int ->
        if ((changed and 3) == 2 && (composer as q_2).B()) {
            composer.O()
        } else {
            // 首次使用时构建 Rounded.Refresh 图标并缓存
            var refresh: s0.f_2? = P.e_2.h
            // A null field means no earlier run has built the icon; once the field is set, later
            // runs skip this whole block.
            if (refresh == null) {
                // The builder takes the icon name and four 24f size values, which the fixed path
                // coordinates below are written against.
                val builder = s0.e_2("Rounded.Refresh", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val fillType = G_2.a
                val fill = V_2(t_2.b)
                val path = P_2.c(17.65f, 6.35f)
                path.d(-1.63f, -1.63f, -3.94f, -2.57f, -6.48f, -2.31f)
                path.d(-3.67f, 0.37f, -6.69f, 3.35f, -7.1f, 7.02f)
                path.c(3.52f, 15.91f, 7.27f, 20.0f, 12.0f, 20.0f)
                path.d(3.19f, 0.0f, 5.93f, -1.87f, 7.21f, -4.56f)
                path.d(0.32f, -0.67f, -0.16f, -1.44f, -0.9f, -1.44f)
                path.d(-0.37f, 0.0f, -0.72f, 0.2f, -0.88f, 0.53f)
                path.d(-1.13f, 2.43f, -3.84f, 3.97f, -6.8f, 3.31f)
                path.d(-2.22f, -0.49f, -4.01f, -2.3f, -4.48f, -4.52f)
                path.c(5.31f, 9.44f, 8.26f, 6.0f, 12.0f, 6.0f)
                path.d(1.66f, 0.0f, 3.14f, 0.69f, 4.22f, 1.78f)
                path.h(-1.51f, 1.51f)
                path.d(-0.63f, 0.63f, -0.19f, 1.71f, 0.7f, 1.71f)
                path.e(19.0f)
                path.d(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
                path.l(6.41f)
                path.d(0.0f, -0.89f, -1.08f, -1.34f, -1.71f, -0.71f)
                path.h(-0.64f, 0.65f)
                path.b()
                // Gives the builder the accumulated path.d together with fill; builder.b() then
                // produces the value that is cached.
                s0.e_2.a(builder, path.d, fill)
                refresh = builder.b()
                // Storing the built icon here means later runs of this lambda reuse one instance
                // instead of rebuilding the path.
                P.e_2.h = refresh
            }
            // Both branches reach this call, either with the icon from the cache or with the one
            // just built.
            r0_2.a(refresh, "Retry", null, 0L, composer, 48, 12)
        }
    }, false)

    internal val lambda_8: R2.e_2 = c0.b_2(-886970318, { composer: m_2, changed: Int ->
        if ((changed and 3) == 2 && (composer as q_2).B()) {
            composer.O()
        } else {
            // Uses the same P.f_2.h() icon as the "Resume" lambda; only the label differs.
            r0_2.a(P.f_2.h(), "Play", null, 0L, composer, 48, 12)
        }
    }, false)

    internal val lambda_9: R2.e_2 = c0.b_2(536187577, { composer: m_2, changed: Int ->
        if ((changed and 3) == 2 && (composer as q_2).B()) {
            composer.O()
        } else {
            // Gets its icon from P.b_2.d(), while "Move down" uses P.b_2.n() on the same holder.
            r0_2.a(P.b_2.d(), "Cancel", null, 0L, composer, 48, 12)
        }
    }, false)
}
