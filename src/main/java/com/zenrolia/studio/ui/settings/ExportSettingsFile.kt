/*
 * Writes the settings as UTF-8 JSON to the chosen document on the IO dispatcher, then toasts the
 * outcome.
 */
package com.zenrolia.studio.ui.settings

import android.content.Context
import android.net.Uri
import com.zenrolia.studio.data.SettingsStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun exportSettingsFile(context: Context, uri: Uri) {
    val ok = withContext(Dispatchers.IO) {
        runCatching {
            // A null stream throws here, and runCatching turns it into a failure, like any write
            // error.
            context.contentResolver.openOutputStream(uri)!!.use { out ->
                out.write(SettingsStore.exportJson().toByteArray(Charsets.UTF_8))
            }
        }.isSuccess
    }
    toast(context, if (ok) "Settings exported" else "Couldn't save the file")
}
