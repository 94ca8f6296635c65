/*
 * Shows fixed JSON-style text with a "mode" key, ending in an ellipsis.
 */
package com.zenrolia.studio.ui.settings

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object ComposableSingletonsThemesKt8 {

    @Composable
    public operator fun invoke(): Unit {
        Text(text = "{ \"mode\": … }")
    }
}
