/*
 * Builds the delete button of one saved export preset, whose click handler is bound to this
 * preset. The companion's removePreset hands set the withoutPreset transform, which returns the
 * WakeSettings that no longer lists the preset.
 */
package com.zenrolia.studio.ui.settings

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.zenrolia.studio.data.ExportPreset
import com.zenrolia.studio.data.WakeSettings

internal class ExportPresetItem(
    private val preset: ExportPreset,
) {
    @Composable
    operator fun invoke() {
        // The handler is rebuilt when the preset changes.
        val fn = remember(preset) { { removePreset(preset) } }
        IconButton(fn) {
            Icon(Icons.Rounded.Delete, "Delete preset")
        }
    }

    companion object {
        /**
         * withoutPreset compares names only, so a stored preset with other settings but the same
         * name still matches p.
         */
        fun removePreset(p: ExportPreset) {
            set { withoutPreset(p, it) }
        }

        // Drops every saved preset that has the same name as the removed one.
        fun withoutPreset(
            p: ExportPreset,
            s: WakeSettings,
        ): WakeSettings = s.copy(
            export = s.export.copy(
                myPresets = s.export.myPresets.filter { it.name != p.name }
            )
        )
    }
}
