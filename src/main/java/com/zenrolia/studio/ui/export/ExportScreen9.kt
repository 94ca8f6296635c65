/*
 * Shows an "Add number" control whose action closes the overwrite prompt, sets the export job to
 * number existing files, and restarts the export. The action is remembered against settings, notif
 * and ctx. The state holders are read only when it runs.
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

/** Button that restarts the export and numbers files that already exist instead of replacing them. */
@Composable
internal fun KeepBothButton(
    settings: WakeSettings, notif: ManagedActivityResultLauncher<String, Boolean>, ctx: Context,
    askOverwrite: MutableState<Boolean>, job: MutableState<ExportJob>, activeId: MutableState<String?>,
) {
    TextButton(
        remember(settings, notif, ctx) {
            { KeepBothAction(askOverwrite, job, settings, notif, ctx, activeId) }
        }
    ) { Text("Add number") }
}

private fun KeepBothAction(askOverwrite: MutableState<Boolean>, job: MutableState<ExportJob>,
                           settings: WakeSettings, notif: ManagedActivityResultLauncher<String, Boolean>, ctx: Context, activeId: MutableState<String?>) {
    // Dismisses the prompt before the restart.
    askOverwrite.value = false
    // Only exists changes; writing a new copy into the state lets its readers see the
    // change.
    job.value = job.value.copy(exists = ExistsPolicy.Number)
    // Passes the job state after the policy is set, with the final flag false, as in the overwrite
    // path.
    start(settings, notif, ctx, job, activeId, false)
}
