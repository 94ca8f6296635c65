/*
 * Wraps Chevron() in a single composable lambda, created once.
 */
package com.zenrolia.studio.ui.settings

import androidx.compose.runtime.Composable

object ComposableSingletonsSettingsSections1Kt {
    internal val lambda_1: @Composable () -> Unit = @Composable {
        Chevron()
    }
}
