/*
 * Shows three toggles for what follows a finished export, each checked from the ExportSettings
 * snapshot and each writing back through set by copying the export settings with one flag
 * replaced.
 */
package com.zenrolia.studio.ui.settings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.zenrolia.studio.data.ExportSettings

/** Export group content: what happens once an export is done. */
internal class SettingsSectionsExportSection4(
    private val settings: ExportSettings,
) {

    @Composable
    operator fun invoke(group: ColumnScope) {
        // Like the other locals here, this is read once per composition and never reassigned, so
        // the switch shows a change only after a new snapshot is passed in.
        var notify: Boolean = settings.notify
        Toggle(
            key = "export.notify",
            title = "Notify when done",
            checked = notify,
            onChange = { on -> set { it.copy(export = it.export.copy(notify = on)) } },
        )
        var autoShare: Boolean = settings.autoShare
        Toggle(
            key = "export.autoShare",
            title = "Open the share sheet automatically",
            checked = autoShare,
            onChange = { on -> set { it.copy(export = it.export.copy(autoShare = on)) } },
        )
        var vibrate: Boolean = settings.vibrate
        Toggle(
            key = "export.vibrate",
            title = "Vibrate when done",
            checked = vibrate,
            onChange = { on -> set { it.copy(export = it.export.copy(vibrate = on)) } },
        )
    }
}
