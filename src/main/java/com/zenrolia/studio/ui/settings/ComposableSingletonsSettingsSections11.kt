/*
 * Holds one composable lambda that shows an icon whose accessibility label is "Delete LUT".
 */
package com.zenrolia.studio.ui.settings

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import P.c_2

object ComposableSingletonsSettingsSections11Kt {
    internal val lambda_11: @Composable () -> Unit = @Composable {
        Icon(c_2.i(), contentDescription = "Delete LUT")
    }
}
