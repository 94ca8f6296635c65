/*
 * Shows the settings action rows for export, import and reset all. Export and import only start
 * the launchers held in exportSettings and importSettings, and their results are handled outside
 * this class. Reset sets resetAllState to true through setResetAllDialog rather than changing any
 * setting here.
 */
package com.zenrolia.studio.ui.settings

import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Download
import androidx.compose.material.icons.rounded.RestartAlt
import androidx.compose.material.icons.rounded.Upload
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class AdvancedActionsLambda(
    private val exportSettings: ActivityResultLauncher<String>,
    private val importSettings: ActivityResultLauncher<Array<String>>,
    private val resetAllState: MutableState<Boolean>,
) {

    companion object Factory {
        @JvmStatic
        fun launchExportPicker(exportSettings: ActivityResultLauncher<String>) {
            exportSettings.launch("wake-settings.json")
        }

        @JvmStatic
        fun launchImportPicker(importSettings: ActivityResultLauncher<Array<String>>) {
            importSettings.launch(arrayOf("application/json", "text/plain", "*/*"))
        }

        @JvmStatic
        fun showResetDialog(state: MutableState<Boolean>) {
            setResetAllDialog(state, true)
        }
    }

    @Composable
    operator fun invoke(scope: ColumnScope) {
        val exportLauncher = this.exportSettings
        // Launcher lambdas are rebuilt when their launcher changes. The reset lambda has no key,
        // so it keeps the state holder it first captured.
        val onExport = remember(exportLauncher) { { launchExportPicker(exportLauncher) } }
        SRow(null, "Export all settings", "Saves a JSON file", onExport, Icons.Rounded.Upload)
        val importLauncher = this.importSettings
        val onImport = remember(importLauncher) { { launchImportPicker(importLauncher) } }
        SRow(
            null, "Import settings", "From a Wake settings JSON file", onImport, Icons.Rounded.Download,
        )
        val state = this.resetAllState
        val onReset = remember { { showResetDialog(state) } }
        SRow(
            null, "Reset all settings", "Every setting goes back to its default", onReset, Icons.Rounded.RestartAlt,
        )
    }
}
