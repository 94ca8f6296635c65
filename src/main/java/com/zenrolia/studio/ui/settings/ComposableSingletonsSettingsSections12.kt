/*
 * Holds one composable lambda that shows an icon whose accessibility label is "Move up".
 */
package com.zenrolia.studio.ui.settings

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import P.c_2

object ComposableSingletonsSettingsSections12Kt {
    internal val lambda_12: @Composable () -> Unit = @Composable {
        Icon(c_2.t(), contentDescription = "Move up")
    }
}
