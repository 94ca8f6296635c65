package com.zenrolia.studio.ui.settings

import android.content.Context
import android.net.Uri
import com.zenrolia.studio.data.ProjectStore

// Returns the number of restored projects, or -1 when the file can't be read as a backup.
internal fun restoreBackupCount(ctx: Context, uri: Uri): Int =
    runCatching { ctx.contentResolver.openInputStream(uri)!!.use { ProjectStore.restoreAll(ctx, it) } }
        .getOrDefault(-1)
