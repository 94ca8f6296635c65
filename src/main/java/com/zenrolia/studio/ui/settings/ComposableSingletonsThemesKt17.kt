/*
 * Shows e_2.r() as an icon with a null description, so accessibility services skip it.
 */
package com.zenrolia.studio.ui.settings

import P.e_2
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

object ComposableSingletonsThemesKt17 {

    @Composable
    public operator fun invoke(): Unit {
        Icon(e_2.r(), null)
    }
}
