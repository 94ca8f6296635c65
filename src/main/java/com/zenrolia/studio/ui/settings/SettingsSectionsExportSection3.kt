/*
 * Shows two toggles for how the device behaves while an export runs, each checked from the
 * ExportSettings snapshot given at construction, and each writing its change back through set as a
 * copy with only that export field replaced.
 */
package com.zenrolia.studio.ui.settings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.zenrolia.studio.data.ExportSettings

/** Export group content: behaviour of the device while an export runs. */
internal class SettingsSectionsExportSection3(
    private val settings: ExportSettings,
) {

    @Composable
    operator fun invoke(group: ColumnScope) {
        // This local is never reassigned, so the toggle only changes once a new settings snapshot
        // reaches this class.
        var keepScreenOn: Boolean = settings.keepScreenOn
        Toggle(
            key = "export.keepScreenOn",
            title = "Keep screen on during export",
            checked = keepScreenOn,
            onChange = { on -> set { it.copy(export = it.export.copy(keepScreenOn = on)) } },
        )
        var pauseLowBattery: Boolean = settings.pauseLowBattery
        Toggle(
            key = "export.pauseLowBattery",
            title = "Pause when battery is below 15 %",
            checked = pauseLowBattery,
            subtitle = "Unless the phone is charging",
            onChange = { on -> set { it.copy(export = it.export.copy(pauseLowBattery = on)) } },
        )
    }
}
