/*
 * Holds one shared composable lambda that centers a "Glass" title, in the theme's title-medium
 * style, inside a Box, so every caller reuses the same lambda instance.
 */
package com.zenrolia.studio.ui.glass

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment

object ComposableSingletonsSeaGlassKt {
    internal var lambda_1 = composableLambdaInstance(-860002791, false) @Composable {
        Box(
            contentAlignment = Alignment.Center,
        ) {
            Text("Glass", style = MaterialTheme.typography.titleMedium)
        }
    }
}
