/*
 * Holds one composable lambda that shows an icon whose accessibility label is "Move up".
 */
package com.zenrolia.studio.ui.settings

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.KeyboardArrowUp

object ComposableSingletonsSettingsSections12Kt {
    internal val lambda_12: @Composable () -> Unit = @Composable {
        Icon(Icons.Rounded.KeyboardArrowUp, contentDescription = "Move up")
    }
}
