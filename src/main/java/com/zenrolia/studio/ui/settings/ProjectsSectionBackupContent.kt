/*
 * Shows the backup, restore and auto-backup rows, driven by ProjectSettings and by launchers the
 * caller registers for file pickers. A manual backup runs on a coroutine in the given scope, with
 * busy holding a progress message while it runs.
 */
package com.zenrolia.studio.ui.settings

import androidx.compose.material.icons.rounded.Backup
import androidx.compose.material.icons.rounded.Folder
import androidx.compose.material.icons.rounded.Restore
import androidx.compose.material.icons.rounded.Upload
import android.content.Context
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.documentfile.provider.DocumentFile
import com.zenrolia.studio.data.ProjectSettings
import com.zenrolia.studio.data.WakeSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// Backup and restore rows of the Projects group.
@Composable
internal fun ColumnScope.ProjectsSectionBackupContent(
    pr: ProjectSettings,
    backup: ActivityResultLauncher<String>,
    restore: ActivityResultLauncher<Array<String>>,
    autoFolder: ActivityResultLauncher<Uri?>,
    scope: CoroutineScope,
    ctx: Context,
    busy: MutableState<String?>,
    forSwitch: MutableState<Boolean>,
) {
    // lastBackup is epoch milliseconds, and zero or less means no backup yet. A stored time is
    // shown in the device locale as a medium date with a short time.
    val lastBackup = if (pr.lastBackup > 0L) {
        "Last backup " + DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(Date(pr.lastBackup))
    } else {
        "Saves a .zip you can keep anywhere"
    }
    SRow(null, "Back up all projects + settings", lastBackup, {
        // The suggested file name uses a fixed US locale and year-month-day pattern, so its digits
        // and order don't change with the device locale.
        backup.launch("Wake backup " + SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date()) + ".zip")
    }, Icons.Rounded.Upload)
    SRow(null, "Restore from a backup", "Adds the projects from a Wake .zip", {
        // Files typed either as zip or as generic binary can be picked.
        restore.launch(arrayOf("application/zip", "application/octet-stream"))
    }, Icons.Rounded.Restore)
    Toggle(
        "projects.autoBackup", "Weekly auto-backup", pr.autoBackup,
        "Runs when you open Wake if a week has passed"
    ) { on ->
        // Turning auto-backup on without a folder asks for one first.
        if (on && pr.backupFolder == null) {
            forSwitch.value = true
            autoFolder.launch(null)
        } else {
            updateAutoBackup(on)
        }
    }
    val folder = pr.backupFolder
    val folderName = if (folder != null) {
        // Keyed on the folder string, so the name lookup only reruns when the chosen folder
        // changes. A parse failure or a null name falls back to Chosen folder.
        remember(folder) {
            runCatching { DocumentFile.fromTreeUri(ctx, Uri.parse(folder))?.name }.getOrNull() ?: "Chosen folder"
        }
    } else {
        null
    }
    SRow("projects.backupFolder", "Backup folder", folderName ?: "Not chosen", { autoFolder.launch(null) }, Icons.Rounded.Folder) {
        Icon(Icons.Filled.KeyboardArrowRight, contentDescription = null)
    }
    if (pr.backupFolder != null) {
        SRow(null, "Back up now", null, {
            // busy is set before the coroutine starts and cleared once runNow returns, whatever
            // its result. The backup itself runs on the IO dispatcher.
            busy.value = "Backing up…"
            scope.launch {
                val ok = withContext(Dispatchers.IO) { AutoBackup.runNow(ctx) }
                busy.value = null
                toast(ctx, if (ok) "Backup saved" else "Backup failed")
            }
        }, Icons.Rounded.Backup)
    }
}

private fun updateAutoBackup(v: Boolean) = set { s: WakeSettings -> s.copy(projects = s.projects.copy(autoBackup = v)) }
