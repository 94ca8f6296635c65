/*
 * Holds a fixed "Clear" label as a RowScope composable lambda, so it fits a row-shaped content
 * slot.
 */
package com.zenrolia.studio.ui.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object ComposableSingletonsSettingsSections10Kt {
    internal val lambda_10: @Composable RowScope.() -> Unit = @Composable {
        Text("Clear")
    }
}
