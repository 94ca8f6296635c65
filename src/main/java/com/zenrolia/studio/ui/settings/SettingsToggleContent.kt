/*
 * Shows a Material Switch for a boolean setting and forwards toggles to onChange.
 */
package com.zenrolia.studio.ui.settings

import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable

internal class SettingsToggleContent(
    private val checked: Boolean,
    private val enabled: Boolean,
    private val onChange: (Boolean) -> Unit,
) {
    @Composable
    operator fun invoke() {
        Switch(
            checked = checked,
            onCheckedChange = { if (enabled) onChange(it) },
            enabled = enabled,
        )
    }
}
