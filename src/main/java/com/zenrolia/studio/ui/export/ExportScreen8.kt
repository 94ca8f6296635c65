/*
 * Shows a "Replace" control whose action closes the overwrite prompt, sets the export job to
 * overwrite existing files, and restarts the export. The action lambda is remembered against
 * settings, notif and ctx. The three MutableState holders are read only when the action runs.
 */
package com.zenrolia.studio.ui.export

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.zenrolia.studio.data.ExistsPolicy
import com.zenrolia.studio.data.ExportJob
import com.zenrolia.studio.data.WakeSettings

/** Button that restarts the export and overwrites files that already exist. */
@Composable
internal fun OverwriteDialog(
    settings: WakeSettings, notif: ManagedActivityResultLauncher<String, Boolean>, ctx: Context,
    askOverwrite: MutableState<Boolean>, job: MutableState<ExportJob>, activeId: MutableState<String?>,
) {
    TextButton(
        remember(settings, notif, ctx) {
            { ExportSettingsAction(askOverwrite, job, settings, notif, ctx, activeId) }
        }
    ) { Text("Replace") }
}

private fun ExportSettingsAction(
    askOverwrite: MutableState<Boolean>, job: MutableState<ExportJob>,
    settings: WakeSettings, notif: ManagedActivityResultLauncher<String, Boolean>,
    ctx: Context, activeId: MutableState<String?>,
) {
    // Clears the prompt flag before restarting.
    askOverwrite.value = false
    // copy keeps every other job field and replaces only exists.
    job.value = job.value.copy(exists = ExistsPolicy.Overwrite)
    // The updated job state is passed here, so the new policy is already in place when start runs.
    start(settings, notif, ctx, job, activeId, false)
}
