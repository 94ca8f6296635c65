/*
 * Shows a "Keep BOTH" control whose action closes the overwrite prompt, sets the export job to
 * number existing files, and restarts the export. The action is remembered against settings, notif
 * and ctx. The state holders are read only when it runs.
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

/** Button that restarts the export and numbers files that already exist instead of replacing them. */
@Composable
internal fun KeepBothButton(
    settings: WakeSettings, notif: i_2, ctx: Context,
    askOverwrite: MutableState<Boolean>, job: MutableState<ExportJob>, activeId: MutableState<String?>,
) {
    B0.i(
        remember(settings, notif, ctx) {
            { KeepBothAction(askOverwrite, job, settings, notif, ctx, activeId) }
        }
    ) { Text("Keep BOTH") }
}

private fun KeepBothAction(askOverwrite: MutableState<Boolean>, job: MutableState<ExportJob>,
                           settings: WakeSettings, notif: i_2, ctx: Context, activeId: MutableState<String?>) {
    // Dismisses the prompt before the restart.
    askOverwrite.value = false
    // Only existsPolicy changes; writing a new copy into the state lets its readers see the
    // change.
    job.value = job.value.copy(existsPolicy = ExistsPolicy.Number)
    // Passes the job state after the policy is set, with the final flag false, as in the overwrite
    // path.
    start(settings, notif, ctx, job, activeId, false)
}
