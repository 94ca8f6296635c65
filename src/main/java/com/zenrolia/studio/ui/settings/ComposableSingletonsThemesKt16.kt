/*
 * Displays the fixed label "Export theme (.json)" as a single Material text element.
 */
package com.zenrolia.studio.ui.settings

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object ComposableSingletonsThemesKt16 {

    @Composable
    public operator fun invoke(): Unit {
        Text(text = "Export theme (.json)")
    }
}
