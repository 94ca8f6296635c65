/*
 * Draws a rounded content-paste icon with no accessibility label. The image is built only once and
 * kept in the shared field P.c_2.k, so every later composition reuses that same instance. Only the
 * first call pays the cost of running the long chain of path calls.
 */
package com.zenrolia.studio.ui.settings

import U.Y0_2
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

object ComposableSingletonsThemesKt4 {

    @Composable
    public operator fun invoke(): Unit {
        // The content-paste icon is built on first use and cached afterwards.
        var icon = P.c_2.k
        // A null field is the only thing that starts a build. Nothing here ever clears the field,
        // so once it is set, every later call goes straight to drawing.
        if (icon == null) {
            val builder = s0.e_2("Rounded.ContentPaste", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
            val fillType = s0.G_2.a
            val fill = n0.V_2(n0.t_2.b)
            val path = Y0_2(1)
            path.i(19.0f, 2.0f)
            path.f(-4.18f)
            path.c(14.4f, 0.84f, 13.3f, 0.0f, 12.0f, 0.0f)
            path.j(9.6f, 0.84f, 9.18f, 2.0f)
            path.g(5.0f, 2.0f)
            path.d(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
            path.m(16.0f)
            path.d(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
            path.f(14.0f)
            path.d(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
            path.g(21.0f, 4.0f)
            path.d(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
            path.b()
            path.i(12.0f, 2.0f)
            path.d(0.55f, 0.0f, 1.0f, 0.45f, 1.0f, 1.0f)
            path.k(-0.45f, 1.0f, -1.0f, 1.0f)
            path.k(-1.0f, -0.45f, -1.0f, -1.0f)
            path.k(0.45f, -1.0f, 1.0f, -1.0f)
            A.P_2.p(path, 18.0f, 20.0f, 6.0f, 20.0f)
            path.d(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f)
            path.g(5.0f, 5.0f)
            path.d(0.0f, -0.55f, 0.45f, -1.0f, 1.0f, -1.0f)
            path.f(1.0f)
            path.m(1.0f)
            path.d(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
            path.f(6.0f)
            path.d(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
            path.g(17.0f, 4.0f)
            path.f(1.0f)
            path.d(0.55f, 0.0f, 1.0f, 0.45f, 1.0f, 1.0f)
            path.m(14.0f)
            path.d(0.0f, 0.55f, -0.45f, 1.0f, -1.0f, 1.0f)
            path.b()
            s0.e_2.a(builder, path.d, fill)
            icon = builder.b()
            // The field is written only after builder.b() has returned, so a reader never finds a
            // half-built result in it.
            P.c_2.k = icon
        }
        // Passing null as the content description marks the icon as decorative for accessibility
        // services.
        Icon(icon, null)
    }
}
