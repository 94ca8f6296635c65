/*
 * Shows one of two icons depending on hidden, with a description naming what a tap does: Show when
 * hidden, Hide otherwise.
 */
package com.zenrolia.studio.ui.settings

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal class HomeHiddenLabelContent(private val hidden: Boolean) {

    @Composable
    operator fun invoke() {
        Icon(
            if (hidden) P.f_2.u() else P.e_2.s(),
            if (hidden) "Show" else "Hide",
        )
    }
}
