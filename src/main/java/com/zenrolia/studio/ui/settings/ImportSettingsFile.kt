/*
 * Reads the chosen document as UTF-8 text off the main thread and passes it to the settings store,
 * then toasts the outcome.
 */
package com.zenrolia.studio.ui.settings

import android.content.Context
import android.net.Uri
import com.zenrolia.studio.data.SettingsStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun importSettingsFile(context: Context, uri: Uri) {
    val text = withContext(Dispatchers.IO) {
        runCatching {
            context.contentResolver.openInputStream(uri)!!.use { it.readBytes().toString(Charsets.UTF_8) }
        }.getOrNull()
    }
    // A failed read gives null, so importJson is never called.
    val ok = text != null && SettingsStore.importJson(text)
    toast(context, if (ok) "Settings imported" else "That file isn't a Wake settings file")
}
