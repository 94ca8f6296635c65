/*
 * Shows an icon whose accessibility description is "Back", passing w0.c_2.A() as the image.
 */
package com.zenrolia.studio.ui.settings

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

object ComposableSingletonsThemesKt12 {

    @Composable
    public operator fun invoke(): Unit {
        Icon(w0.c_2.A(), "Back")
    }
}
