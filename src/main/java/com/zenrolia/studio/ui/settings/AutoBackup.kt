/*
 * Zips every project into a user-picked document folder, either on demand through runNow or, via
 * maybeRun, on a shared IO scope once a week has passed since the last success, whose time is
 * stored in settings.
 */
package com.zenrolia.studio.ui.settings

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.documentfile.provider.DocumentFile
import com.zenrolia.studio.data.ProjectStore
import com.zenrolia.studio.data.SettingsStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object AutoBackup {
    private const val WEEK = 604800000L // 7 days

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun maybeRun(ctx: Context) {
        val p = SettingsStore.value.projects
        if (!p.autoBackup || p.backupFolder == null) return
        // A lastBackup of 0 always passes this check, so the first enabled run proceeds.
        if (System.currentTimeMillis() - p.lastBackup < 604800000) return
        val app = ctx.applicationContext
        scope.launch {
            runNow(app)
        }
    }

    fun runNow(ctx: Context): Boolean {
        return try {
            val uri = SettingsStore.value.projects.backupFolder ?: return false
            val dir = DocumentFile.fromTreeUri(ctx, Uri.parse(uri))!!
            val name = "Wake backup " + SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date()) + ".zip"
            // A second run on the same date replaces that day's zip.
            val old = dir.findFile(name)
            val file = dir.createFile("application/zip", name) ?: return false
            try {
                ctx.contentResolver.openOutputStream(file.uri)!!.use { out -> ProjectStore.backupAll(ctx, out) }
            } catch (t: Throwable) {
                file.delete()
                throw t
            }
            if (old != null) {
                old.delete()
                file.renameTo(name)
            }
            // Reached only after the stream closes cleanly, so a failed run leaves lastBackup
            // unchanged and maybeRun retries later.
            SettingsStore.update { copy(projects = projects.copy(lastBackup = System.currentTimeMillis())) }
            true
        } catch (t: Throwable) {
            Log.w("Wake", "auto-backup failed", t)
            false
        }
    }
}
