/*
 * Shows an icon whose accessibility description is "More", passing f_2.e() as the image.
 */
package com.zenrolia.studio.ui.settings

import P.f_2
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

object ComposableSingletonsThemesKt15 {

    @Composable
    public operator fun invoke(): Unit {
        Icon(f_2.e(), "More")
    }
}
