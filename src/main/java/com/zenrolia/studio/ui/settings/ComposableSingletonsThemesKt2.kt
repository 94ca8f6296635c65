/*
 * Shows f_2.l() as an icon with a null description, so accessibility services skip it.
 */
package com.zenrolia.studio.ui.settings

import P.f_2
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

object ComposableSingletonsThemesKt2 {

    @Composable
    public operator fun invoke(): Unit {
        Icon(f_2.l(), null)
    }
}
