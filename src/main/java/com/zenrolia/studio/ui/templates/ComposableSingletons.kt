/*
 * Holds the fixed composable content used by the templates tab: back-button content, list section
 * headers, the empty-list message, a spacer item, a delete-template icon, and the button and title
 * texts of the delete and save-as-template dialogs. Each piece is a val inside a nested object, so
 * one lambda instance is created once and reused on every composition instead of being allocated
 * again. Lambdas with a LazyItemScope receiver are list items, and those with a RowScope receiver
 * are button contents.
 */
package com.zenrolia.studio.ui.templates

import A.P_2
import R.r0_2
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zenrolia.studio.ui.common.EmptyState
import com.zenrolia.studio.ui.common.SectionLabel
import n0.V_2
import n0.t_2
import s0.G_2

object ComposableSingletons {

  object TemplatesTabKt {

    internal
    val lambda_1: @Composable () -> Unit = { r0_2.a(w0.c_2.A(), "Back") }

    internal
    /**
     * Start padding is set to zero explicitly, so the header lines up with the list's own edge.
     * The Wake templates header below uses the same call.
     */
    val lambda_2: @Composable LazyItemScope.() -> Unit = {
      SectionLabel("My templates", Modifier.padding(start = 0.dp))
    }

    internal
    /**
     * Shown as a list item in place of the user's templates. Its second string tells the user how
     * to create one from an open project.
     */
    val lambda_3: @Composable LazyItemScope.() -> Unit = {
      EmptyState(
        "No templates yet",
        "Open a project, then ⋮ → Save as template to reuse its look.",
      )
    }

    internal
    val lambda_4: @Composable LazyItemScope.() -> Unit = {
      SectionLabel("Wake templates", Modifier.padding(start = 0.dp))
    }

    internal
    /**
     * Adds 88 dp of empty height as a list item.
     */
    val lambda_5: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(88.dp)) }

    internal
    /**
     * Same content as lambda_1, kept as a separate instance for a second place that uses it.
     */
    val lambda_6: @Composable () -> Unit = { r0_2.a(w0.c_2.A(), "Back") }

    internal
    /**
     * The icon is built only once: the stored field is read first, and only when it is null is the
     * icon built and written back. Every later call reuses the stored value.
     */
    val lambda_7: @Composable () -> Unit = {
      var icon: s0.f_2? = P.a_2.n
      if (icon == null) {
        val builder = s0.e_2("Rounded.DeleteOutline", 24f, 24f, 24f, 24f, 0L, 0, false, 96)
        val fillType = G_2.a
        val fill = V_2(t_2.b)
        
        // Manual path for DeleteOutline
        val path = P_2.c(6f, 19f)
        // The outline is drawn as three sections, each ended by a call to b, and all three go into
        // the single path handed to the builder.
        path.d(0f, 1.1f, 0.9f, 2f, 2f, 2f)
        path.f(8f)
        path.d(1.1f, 0f, 2f, -0.9f, 2f, -2f)
        path.g(18f, 9f)
        path.d(0f, -1.1f, -0.9f, -2f, -2f, -2f)
        path.g(8f, 7f)
        path.d(-1.1f, 0f, -2f, 0.9f, -2f, 2f)
        path.m(10f)
        path.b()
        
        path.i(9f, 9f)
        path.f(6f)
        path.d(0.55f, 0f, 1f, 0.45f, 1f, 1f)
        path.m(8f)
        path.d(0f, 0.55f, -0.45f, 1f, -1f, 1f)
        path.g(9f, 19f)
        path.d(-0.55f, 0f, -1f, -0.45f, -1f, -1f)
        path.m(-8f)
        path.d(0f, -0.55f, 0.45f, -1f, 1f, -1f)
        path.b()

        path.i(15.5f, 4f)
        path.h(-0.71f, -0.71f)
        path.d(-0.18f, -0.18f, -0.44f, -0.29f, -0.7f, -0.29f)
        path.g(9.91f, 3f)
        path.d(-0.26f, 0f, -0.52f, 0.11f, -0.7f, 0.29f)
        path.g(8.5f, 4f)
        path.g(6f, 4f)
        path.d(-0.55f, 0f, -1f, 0.45f, -1f, 1f)
        path.k(0.45f, 1f, 1f, 1f)
        path.f(12f)
        path.d(0.55f, 0f, 1f, -0.45f, 1f, -1f)
        path.k(-0.45f, -1f, -1f, -1f)
        path.f(-2.5f)
        path.b()

        // The path must be added before builder.b() is called, so the built icon contains it.
        s0.e_2.a(builder, path.d, fill)
        icon = builder.b()
        // Storing the result here is what lets later calls skip the build branch.
        P.a_2.n = icon
      }
      r0_2.a(icon, "Delete template")
    }

    internal
    /**
     * Confirm and cancel labels for the delete dialog, with lambda_10 as its title.
     */
    val lambda_8: @Composable RowScope.() -> Unit = { Text("Delete") }

    internal
    val lambda_9: @Composable RowScope.() -> Unit = { Text("Cancel") }

    internal
    val lambda_10: @Composable () -> Unit = { Text("Delete template?") }

    internal
    /**
     * Draws nothing, which leaves the slot it fills empty.
     */
    val lambda_11: @Composable () -> Unit = {}

    internal
    /**
     * Save and cancel labels for the save-as-template dialog, with lambda_14 as its title and
     * lambda_15 as its field label.
     */
    val lambda_12: @Composable RowScope.() -> Unit = { Text("Save") }

    internal
    val lambda_13: @Composable RowScope.() -> Unit = { Text("Cancel") }

    internal
    val lambda_14: @Composable () -> Unit = { Text("Save as template") }

    internal
    val lambda_15: @Composable () -> Unit = { Text("Name") }
  }
}
