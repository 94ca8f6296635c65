/*
 * Holds one composable lambda that shows an icon whose accessibility label is "Delete LUT".
 */
package com.zenrolia.studio.ui.settings

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Delete

object ComposableSingletonsSettingsSections11Kt {
    internal val lambda_11: @Composable () -> Unit = @Composable {
        Icon(Icons.Rounded.Delete, contentDescription = "Delete LUT")
    }
}
