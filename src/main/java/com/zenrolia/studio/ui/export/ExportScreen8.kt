/*
 * Shows an "Overwrite" control whose action closes the overwrite prompt, sets the export job to
 * overwrite existing files, and restarts the export. The action lambda is remembered against
 * settings, notif and ctx. The three MutableState holders are read only when the action runs.
 */
package com.zenrolia.studio.ui.export

import R.B0
import android.content.Context
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import c.i_2
import com.zenrolia.studio.data.ExistsPolicy
import com.zenrolia.studio.data.ExportJob
import com.zenrolia.studio.data.WakeSettings

/** Button that restarts the export and overwrites files that already exist. */
@Composable
internal fun OverwriteDialog(
    settings: WakeSettings, notif: i_2, ctx: Context,
    askOverwrite: MutableState<Boolean>, job: MutableState<ExportJob>, activeId: MutableState<String?>,
) {
    B0.i(
        remember(settings, notif, ctx) {
            { ExportSettingsAction(askOverwrite, job, settings, notif, ctx, activeId) }
        }
    ) { Text("Overwrite") }
}

private fun ExportSettingsAction(
    askOverwrite: MutableState<Boolean>, job: MutableState<ExportJob>,
    settings: WakeSettings, notif: i_2,
    ctx: Context, activeId: MutableState<String?>,
) {
    // Clears the prompt flag before restarting.
    askOverwrite.value = false
    // copy keeps every other job field and replaces only existsPolicy.
    job.value = job.value.copy(existsPolicy = ExistsPolicy.Overwrite)
    // The updated job state is passed here, so the new policy is already in place when start runs.
    start(settings, notif, ctx, job, activeId, false)
}
