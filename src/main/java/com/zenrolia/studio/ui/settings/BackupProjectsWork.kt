/*
 * Backs up projects off the main thread, clears the busy label, records the backup time on
 * success, then toasts the outcome.
 */
package com.zenrolia.studio.ui.settings

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.zenrolia.studio.data.WakeSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun backupProjectsWork(ctx: Context, uri: Uri, busy: MutableState<String?>) {
    val ok = withContext(Dispatchers.IO) { backupAllToUri(ctx, uri) }
    busy.value = null
    // The timestamp is recorded only when backupAllToUri reports success, so a failed write keeps the
    // previous lastBackup.
    if (ok) set { it.withProjectsTimestamp() }
    toast(ctx, if (ok) "Backup saved" else "Backup failed")
}

private fun WakeSettings.withProjectsTimestamp(): WakeSettings {
    return copy(projects = projects.copy(lastBackup = System.currentTimeMillis()))
}
