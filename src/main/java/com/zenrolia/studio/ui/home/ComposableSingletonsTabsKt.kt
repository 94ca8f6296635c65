/*
 * Keeps fixed pieces of composable content for the home tabs as stored values instead of building
 * new lambdas each time. Each value either passes fixed strings or an icon to small helpers, or
 * shows PhotoHomeSection or an EmptyState, and a few must run inside an n_2 or A0_2 receiver
 * scope.
 */
package com.zenrolia.studio.ui.home

import A.A0_2
import C.n_2
import P.f_2
import R.c4
import R.r0_2
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Brightness6
import androidx.compose.runtime.Composable
import com.zenrolia.studio.ui.common.EmptyState
import com.zenrolia.studio.ui.photo.PhotoHomeSection

/** Holds the tab screens' [@Composable] lambdas so each is created only once. */
object `ComposableSingletons$TabsKt` {
  /**
   * Pairs the rounded Brightness6 icon with the string "Theme".
   */
  internal val lambda_1: @Composable () -> Unit = @Composable {
    r0_2.a(Icons.Rounded.Brightness6, "Theme")
  }

  internal val lambda_2: @Composable () -> Unit = @Composable {
    c4.b("Themes gallery…")
  }

  /**
   * Unlike lambda_1, the second argument here is null.
   */
  internal val lambda_3: @Composable () -> Unit = @Composable {
    r0_2.a(f_2.g(), null)
  }

  /**
   * Has an n_2 receiver, so callers must supply an n_2 scope; lambda_6 has the same shape.
   */
  internal val lambda_4: @Composable n_2.() -> Unit = @Composable {
    PhotoHomeSection()
  }

  /**
   * Needs an A0_2 receiver, as lambda_7 and lambda_8 also do.
   */
  internal val lambda_5: @Composable A0_2.() -> Unit = @Composable {
    c4.b("See all")
  }

  internal val lambda_6: @Composable n_2.() -> Unit = @Composable {
    EmptyState("Your projects show up here", "Tap New project to start editing.")
  }

  internal val lambda_7: @Composable A0_2.() -> Unit = @Composable {
    c4.b("Create")
  }

  internal val lambda_8: @Composable A0_2.() -> Unit = @Composable {
    c4.b("Cancel")
  }

  /**
   * These three take no receiver and each passes one fixed string.
   */
  internal val lambda_9: @Composable () -> Unit = @Composable {
    c4.b("Custom aspect ratio")
  }

  internal val lambda_10: @Composable () -> Unit = @Composable {
    c4.b("Width")
  }

  internal val lambda_11: @Composable () -> Unit = @Composable {
    c4.b("Height")
  }
}
