/*
 * Holds one shared composable lambda that draws the Material 3 bottom-sheet drag handle, so
 * callers reuse the same instance instead of building a new one.
 */
package com.zenrolia.studio.ui.glass

import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

object ComposableSingletonsGlassWidgetsKt {
    @OptIn(ExperimentalMaterial3Api::class)
    internal var lambda_1 = composableLambdaInstance(1637547141, false) @Composable {
        BottomSheetDefaults.DragHandle()
    }
}
