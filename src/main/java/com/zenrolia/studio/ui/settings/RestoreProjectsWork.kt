/*
 * Restores projects off the main thread, clears the busy label, then toasts either the restored
 * count or a not-a-backup message.
 */
package com.zenrolia.studio.ui.settings

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun restoreProjectsWork(ctx: Context, uri: Uri, busy: MutableState<String?>) {
    val n = withContext(Dispatchers.IO) { restoreBackupCount(ctx, uri) }
    busy.value = null
    // A negative n means the file was unreadable, and an n of 1 gives the singular "project".
    toast(
        ctx,
        if (n < 0) "That file isn't a Wake backup"
        else "Restored $n project${if (n == 1) "" else "s"} and your settings"
    )
}
