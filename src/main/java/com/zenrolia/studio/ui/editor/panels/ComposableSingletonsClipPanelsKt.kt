/*
 * Supplies the speed slider's tick labels and an empty composable slot. The labels draw inside
 * BoxWithConstraints and use its maxWidth as the track width.
 */
package com.zenrolia.studio.ui.editor.panels

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.coerceAtLeast
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.roundToInt

/** Compose-compiler stable-lambda holder for [ClipPanelsKt]. */
internal object `ComposableSingletons$ClipPanelsKt` {
    internal var lambda_1: @Composable BoxWithConstraintsScope.() -> Unit = {
        // Speed labels placed along the slider track at each value's slider position.
        val trackWidth = maxWidth
        listOf(0.5f, 1f, 2f, 5f, 10f).forEach { speed ->
            val label = if (speed < 1f) {
                "0.5×"
            } else {
                "${speed.roundToInt()}×"
            }
            // Each label starts at trackWidth × toSlider(speed) − 10.dp, clamped at zero. With a
            // 300.dp width and a slider fraction of 0.5, that is 140.dp. Speeds under 1 print the
            // fixed "0.5×"; other speeds are rounded with roundToInt, so 2f becomes "2×".
            Text(
                label,
                modifier = Modifier.padding(start = (trackWidth * toSlider(speed) - 10.dp).coerceAtLeast(0.dp)),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 11.sp,
                maxLines = 1,
            )
        }
    }

    /**
     * Draws nothing, for a composable slot that must be filled but should stay empty.
     */
    internal var lambda_2: @Composable () -> Unit = {}
}
