/*
 * Defines fixed content slots as top-level lambdas created once: tab labels, toolbar actions,
 * search, sort, import and trash controls. Two slots draw their vector on first use and cache it
 * in a field of a shared object, so later compositions reuse the built vector and skip the path
 * commands. Icons here carry a description string instead of null, so each can stand without a
 * visible label.
 */
package com.zenrolia.studio.ui.projects

import A.P_2
import P.a_2
import P.b_2
import P.c_2
import P.d_2
import U.Y0_2
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import n0.V_2
import n0.t_2
import s0.G_2

private val lambda1: @Composable() () -> Unit = { Text("Projects") }

private val lambda2: @Composable() () -> Unit = { Text("Exports") }

/**
 * The second argument is the content description that accessibility services announce, and each
 * one names the action the icon stands for.
 */
private val lambda3: @Composable() () -> Unit = { Icon(b_2.d(), "Cancel") }

private val lambda4: @Composable() () -> Unit = { Icon(a_2.f(), "Duplicate") }

private val lambda5: @Composable() () -> Unit = { Icon(d_2.e(), "Export") }

private val lambda6: @Composable() () -> Unit = { Icon(P.e_2.i(), "Add to queue") }

private val lambda7: @Composable() () -> Unit = { Icon(c_2.i(), "Delete") }

private val lambda8: @Composable() () -> Unit = { Text("Search projects") }

private val lambda9: @Composable() () -> Unit = { Icon(P.e_2.l(), null) }

private val lambda10: @Composable() () -> Unit = {
    // Builds the "Rounded.Sort" vector once and caches it for later use.
    var n = d_2.n
    if (n == null) {
        val builder = s0.e_2("Rounded.Sort", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
        val fillType = G_2.a
        val fill = V_2(t_2.b)
        val path = Y0_2(1)
        path.i(4.0f, 18.0f)
        path.f(4.0f)
        path.d(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
        path.k(-0.45f, -1.0f, -1.0f, -1.0f)
        path.g(4.0f, 16.0f)
        path.d(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
        path.k(0.45f, 1.0f, 1.0f, 1.0f)
        path.b()
        path.i(3.0f, 7.0f)
        path.d(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
        path.f(16.0f)
        path.d(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
        path.k(-0.45f, -1.0f, -1.0f, -1.0f)
        path.g(4.0f, 6.0f)
        path.d(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
        P_2.o(path, 4.0f, 13.0f, 10.0f)
        path.d(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
        path.k(-0.45f, -1.0f, -1.0f, -1.0f)
        path.g(4.0f, 11.0f)
        path.d(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
        path.k(0.45f, 1.0f, 1.0f, 1.0f)
        path.b()
        // The commands collected in path are handed to the builder with the solid fill only here,
        // so any command added after this call is left out of the result.
        s0.e_2.a(builder, path.d, fill)
        val result = builder.b()
        // The vector is stored before it is drawn, so the next invocation reads the cached vector
        // instead of running the path commands again.
        d_2.n = result
        n = result
    }
    Icon(n, "Sort")
}

private val lambda11: @Composable() () -> Unit = {
    // Builds the "Rounded.FileOpen" vector once and caches it for later use.
    var r = b_2.r
    if (r == null) {
        val builder = s0.e_2("Rounded.FileOpen", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
        val fillType = G_2.a
        val fill = V_2(t_2.b)
        val path = Y0_2(1)
        path.i(13.17f, 2.0f)
        path.e(6.0f)
        path.c(4.9f, 2.0f, 4.0f, 2.9f, 4.0f, 4.0f)
        path.m(16.0f)
        path.d(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
        path.f(9.0f)
        path.m(-6.0f)
        path.d(0.0f, -1.1f, 0.9f, -2.0f, 2.0f, -2.0f)
        path.f(3.0f)
        path.l(8.83f)
        path.d(0.0f, -0.53f, -0.21f, -1.04f, -0.59f, -1.41f)
        path.h(-4.83f, -4.83f)
        path.c(14.21f, 2.21f, 13.7f, 2.0f, 13.17f, 2.0f)
        path.b()
        path.i(13.0f, 8.0f)
        path.l(3.5f)
        path.g(18.5f, 9.0f)
        path.e(14.0f)
        path.c(13.45f, 9.0f, 13.0f, 8.55f, 13.0f, 8.0f)
        path.b()
        path.i(22.66f, 17.0f)
        path.d(0.0f, 0.55f, -0.45f, 1.0f, -1.0f, 1.0f)
        path.f(-1.24f)
        path.h(2.24f, 2.24f)
        path.d(0.39f, 0.39f, 0.39f, 1.02f, 0.0f, 1.41f)
        path.h(0.0f, 0.0f)
        path.d(-0.39f, 0.39f, -1.02f, 0.39f, -1.41f, 0.0f)
        path.g(19.0f, 19.41f)
        path.h(0.0f, 1.24f)
        path.d(0.0f, 0.55f, -0.45f, 1.0f, -1.0f, 1.0f)
        path.d(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f)
        path.l(17.0f)
        path.d(0.0f, -0.55f, 0.45f, -1.0f, 1.0f, -1.0f)
        path.f(3.66f)
        path.c(22.21f, 16.0f, 22.66f, 16.45f, 22.66f, 17.0f)
        path.b()
        s0.e_2.a(builder, path.d, fill)
        val result = builder.b()
        b_2.r = result
        r = result
    }
    Icon(r, "Import project")
}

/**
 * The RowScope receiver means this fits only row-scoped slots such as button content, like Save
 * and Cancel in the card file.
 */
private val lambda12: @Composable RowScope.() -> Unit = { Text("Empty trash") }

private val lambda13: @Composable() () -> Unit = { Icon(d_2.j(), "Restore") }

private val lambda14: @Composable() () -> Unit = { Icon(b_2.f(), "Delete forever") }
