/*
 * Shows the loop and play-from-start toggles inside a ColumnScope, using the PreviewSettings
 * snapshot for their checked state. Flipping a toggle passes set a function that copies
 * WakeSettings with that one preview flag replaced.
 */
package com.zenrolia.studio.ui.settings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.zenrolia.studio.data.PreviewSettings
import com.zenrolia.studio.data.WakeSettings

/**
 * The snapshot is read for checked only, so a toggle shows its new state only after a new snapshot
 * arrives.
 */
internal class PreviewSectionLambda2(
        private val settings: PreviewSettings,
) {
    @Composable
    fun ColumnScope.invoke() {
        Toggle(
            key = "preview.loop",
            title = "Loop playback",
            checked = settings.loop,
            onChange = { onLoopChanged(it) },
        )
        Toggle(
            key = "preview.playFromStart",
            title = "Play from start",
            checked = settings.playFromStart,
            onChange = { onPlayFromStartChanged(it) },
            subtitle = "Otherwise playback starts at the playhead",
        )
    }

    private fun onLoopChanged(
        value: Boolean,
    ) {
        // The lambda parameter shadows the field; withLoop receives the full WakeSettings from
        // set.
        set { settings -> withLoop(value, settings) }
    }

    private fun onPlayFromStartChanged(
        value: Boolean,
    ) {
        set { settings -> withPlayFromStart(value, settings) }
    }

    /**
     * Copies the outer and preview levels so quality, proxy, playFromStart and every other section
     * are kept.
     */
    private fun withLoop(
        value: Boolean,
        settings: WakeSettings,
    ): WakeSettings =
        settings.copy(
            preview = settings.preview.copy(
                loop = value,
            ),
        )

    private fun withPlayFromStart(
        value: Boolean,
        settings: WakeSettings,
    ): WakeSettings =
        settings.copy(
            preview = settings.preview.copy(
                playFromStart = value,
            ),
        )
}
