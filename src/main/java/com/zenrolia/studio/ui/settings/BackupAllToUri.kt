/*
 * Writes every project's backup to the given content Uri and returns false on any exception,
 * including a null stream hitting !!.
 */
package com.zenrolia.studio.ui.settings

import android.content.Context
import android.net.Uri
import com.zenrolia.studio.data.ProjectStore
import java.io.OutputStream

fun backupAllToUri(context: Context, uri: Uri): Boolean = runCatching {
    context.contentResolver.openOutputStream(uri)!!.use { out: OutputStream ->
        ProjectStore.backupAll(context, out)
    }
}.isSuccess
