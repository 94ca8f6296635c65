/*
 * Displays the fixed label "Share as text" as a single Material text element.
 */
package com.zenrolia.studio.ui.settings

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object ComposableSingletonsThemesKt20 {

    @Composable
    public operator fun invoke(): Unit {
        Text(text = "Share as text")
    }
}
