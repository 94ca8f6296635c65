/*
 * Shows b_2.g() as an icon with a null description, so accessibility services skip it.
 */
package com.zenrolia.studio.ui.settings

import P.b_2
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

object ComposableSingletonsThemesKt19 {

    @Composable
    public operator fun invoke(): Unit {
        Icon(b_2.g(), null)
    }
}
