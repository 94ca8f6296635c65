/*
 * Shows one of two icons depending on hidden, with a description naming what a tap does: Show when
 * hidden, Hide otherwise.
 */
package com.zenrolia.studio.ui.settings

import androidx.compose.material.icons.rounded.VisibilityOff
import androidx.compose.material.icons.rounded.Visibility
import androidx.compose.material.icons.Icons
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal class HomeHiddenLabelContent(private val hidden: Boolean) {

    @Composable
    operator fun invoke() {
        Icon(
            if (hidden) Icons.Rounded.Visibility else Icons.Rounded.VisibilityOff,
            if (hidden) "Show" else "Hide",
        )
    }
}
