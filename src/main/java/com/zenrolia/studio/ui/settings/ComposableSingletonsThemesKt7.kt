/*
 * Displays the fixed label "Paste theme" as a single Material text element.
 */
package com.zenrolia.studio.ui.settings

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object ComposableSingletonsThemesKt7 {

    @Composable
    public operator fun invoke(): Unit {
        Text(text = "Paste theme")
    }
}
