/*
 * Renders the haptics part of the gesture settings: a strength choice over every Haptics value,
 * followed by four buzz toggles. Each control reads its current value from the GestureSettings
 * given to the constructor. On change, it hands set a function that takes a WakeSettings and
 * returns a copy with just one gestures field replaced, built by the companion helpers. While
 * haptics is Off, the toggles are still shown but disabled, so they cannot be changed.
 */
package com.zenrolia.studio.ui.settings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.zenrolia.studio.data.GestureSettings
import com.zenrolia.studio.data.Haptics
import com.zenrolia.studio.data.WakeSettings

internal class GesturesHapticsLambda(private val settings: GestureSettings) {

    @Composable
    operator fun invoke(scope: ColumnScope) {
        // Options come from Haptics.entries, so they appear in enum declaration order, and a new
        // constant shows up here without edits.
        Choice(
            "gestures.haptics",
            "Haptics strength",
            Haptics.entries,
            settings.haptics,
            { hapticLabel(it) },
        ) { v -> set { withHaptics(v, it) } }
        // The buzz toggles only apply while haptics are switched on
        val hapticsOn = settings.haptics != Haptics.Off
        Toggle(
            "gestures.hapticSnap",
            "Buzz on snaps",
            settings.hapticSnap,
            enabled = hapticsOn,
        ) { v -> set { withHapticSnap(v, it) } }
        Toggle(
            "gestures.hapticKeyframe",
            "Buzz when adding keyframes",
            settings.hapticKeyframe,
            enabled = hapticsOn,
        ) { v -> set { withHapticKeyframe(v, it) } }
        Toggle(
            "gestures.hapticSplit",
            "Buzz on split",
            settings.hapticSplit,
            enabled = hapticsOn,
        ) { v -> set { withHapticSplit(v, it) } }
        Toggle(
            "gestures.hapticLimits",
            "Buzz at slider limits",
            settings.hapticLimits,
            enabled = hapticsOn,
        ) { v -> set { withHapticLimits(v, it) } }
    }

    private companion object {
        /**
         * Copies both levels, the outer settings and its gestures, so every other setting carries
         * over untouched, including the four buzz flags.
         */
        private fun withHaptics(v: Haptics, settings: WakeSettings) = settings.copy(
            gestures = settings.gestures.copy(
                haptics = v
            )
        )

        private fun hapticLabel(it: Haptics) = it.label

        private fun withHapticSnap(v: Boolean, settings: WakeSettings) = settings.copy(
            gestures = settings.gestures.copy(hapticSnap = v)
        )

        private fun withHapticKeyframe(v: Boolean, settings: WakeSettings) = settings.copy(
            gestures = settings.gestures.copy(hapticKeyframe = v)
        )

        private fun withHapticSplit(v: Boolean, settings: WakeSettings) = settings.copy(
            gestures = settings.gestures.copy(hapticSplit = v)
        )

        private fun withHapticLimits(v: Boolean, settings: WakeSettings) = settings.copy(
            gestures = settings.gestures.copy(hapticLimits = v)
        )
    }
}
