/*
 * Shows two preview settings, quality and proxy mode, as choices inside a ColumnScope, using the
 * PreviewSettings snapshot for the current selections. Each choice lists every constant of its
 * enum and uses the constant's label as its text. A selection passes set a function that copies
 * WakeSettings with one preview field replaced. The snapshot itself is never changed.
 */
package com.zenrolia.studio.ui.settings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.zenrolia.studio.data.PreviewQuality
import com.zenrolia.studio.data.PreviewSettings
import com.zenrolia.studio.data.ProxyMode
import com.zenrolia.studio.data.WakeSettings

/**
 * settings is used only to fill selected; it is never written here.
 */
internal class PreviewSectionLambda1(
        private val settings: PreviewSettings,
) {
    @Composable
    fun ColumnScope.invoke() {
        Choice(
            key = "preview.quality",
            title = "Preview quality",
            options = PreviewQuality.entries,
            selected = settings.quality,
            onSelect = { onPreviewQualitySelected(it) },
            label = { previewQualityLabel(it) },
            subtitle = "Lower quality keeps playback smooth on big projects",
        )
        Choice(
            key = "preview.proxy",
            title = "Proxy mode",
            options = ProxyMode.entries,
            selected = settings.proxy,
            onSelect = { onProxyModeSelected(it) },
            label = { proxyModeLabel(it) },
            subtitle = "540p stand-ins for clips over 1080p; exports always use the originals",
        )
    }

    private fun onPreviewQualitySelected(
        value: PreviewQuality,
    ) {
        // The lambda parameter shadows the field, so the transform gets the full WakeSettings from
        // set.
        set { settings -> withPreviewQuality(value, settings) }
    }

    private fun onProxyModeSelected(
        value: ProxyMode,
    ) {
        set { settings -> withProxyMode(value, settings) }
    }

    /**
     * The nested copy keeps proxy, loop and playFromStart, plus every other section, unchanged.
     */
    private fun withPreviewQuality(
        value: PreviewQuality,
        settings: WakeSettings,
    ): WakeSettings =
        settings.copy(
            preview = settings.preview.copy(
                quality = value,
            ),
        )

    private fun previewQualityLabel(
        value: PreviewQuality,
    ): String =
        value.label

    /**
     * Changes only proxy and leaves quality and the other preview fields as they were.
     */
    private fun withProxyMode(
        value: ProxyMode,
        settings: WakeSettings,
    ): WakeSettings =
        settings.copy(
            preview = settings.preview.copy(
                proxy = value,
            ),
        )

    private fun proxyModeLabel(
        value: ProxyMode,
    ): String =
        value.label
}
