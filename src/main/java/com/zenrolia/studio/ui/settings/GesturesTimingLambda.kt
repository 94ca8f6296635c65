/*
 * Renders the timing part of the gesture settings: a double-tap action choice, a swipe-to-close
 * toggle and a long-press delay slider. Values are read from the GestureSettings passed in. Each
 * change hands set a function that copies a WakeSettings with one gestures field replaced.
 */
package com.zenrolia.studio.ui.settings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.zenrolia.studio.data.DoubleTapAction
import com.zenrolia.studio.data.GestureSettings
import com.zenrolia.studio.data.WakeSettings
import kotlin.math.roundToInt

internal class GesturesTimingLambda(private val settings: GestureSettings) {

    @Composable
    operator fun invoke(scope: ColumnScope) {
        Choice(
            "gestures.doubleTap",
            "Double-tap preview",
            DoubleTapAction.entries,
            settings.doubleTap,
            { doubleTapLabel(it) },
        ) { v -> set { withDoubleTap(v, it) } }
        Toggle(
            "gestures.swipeClose",
            "Swipe down to close panels",
            settings.swipeClose,
        ) { v -> set { withSwipeClose(v, it) } }
        SliderSetting(
            "gestures.longPressMs",
            "Long-press delay",
            settings.longPressMs.toFloat(),
            250f..800f,
            10,
            { longPressLabel(it) },
        ) { v -> set { withLongPressMs(v, it) } }
    }

    private companion object {
        private fun withDoubleTap(v: DoubleTapAction, settings: WakeSettings) = settings.copy(
            gestures = settings.gestures.copy(
                doubleTap = v
            )
        )

        private fun doubleTapLabel(it: DoubleTapAction) = it.label

        private fun withSwipeClose(v: Boolean, settings: WakeSettings) = settings.copy(
            gestures = settings.gestures.copy(swipeClose = v)
        )

        /**
         * Rounds to the nearest multiple of 50, with halves going up: 437 gives 8.74, then 9, then
         * 450, and 425 gives 8.5, which also becomes 450.
         */
        private fun withLongPressMs(v: Float, settings: WakeSettings): WakeSettings {
            // Snap to 50 ms steps
            val stepped = (v / 50).roundToInt() * 50
            return settings.copy(
                gestures = settings.gestures.copy(longPressMs = stepped)
            )
        }

        /**
         * Rounds only to whole milliseconds, not to the 50 ms step applied when saving, so a float
         * of 437.6 reads 438 ms.
         */
        private fun longPressLabel(it: Float): String {
            val n = it.roundToInt()
            return "$n ms"
        }
    }
}
