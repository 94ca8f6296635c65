/*
 * Icons for the buttons that shorten or lengthen a duration by half a second, each named by its
 * content description for screen readers.
 */
package com.zenrolia.studio.ui.editor.panels

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/** Compose-compiler stable-lambda holder for [DurationPanelKt]. */
internal object `ComposableSingletons$DurationPanelKt` {
    internal var lambda_1: @Composable () -> Unit = {
        Icon(P.f_2.i(), contentDescription = "Half a second shorter")
    }

    internal var lambda_2: @Composable () -> Unit = {
        Icon(a.a_2.t(), contentDescription = "Half a second longer")
    }
}
