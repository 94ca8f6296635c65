/*
 * Saves a copy of an export into a folder the user chose and reports the outcome with a toast.
 */
package com.zenrolia.studio.ui.exports

import android.content.Context
import com.zenrolia.studio.data.ExportRecord
import com.zenrolia.studio.data.SaveLocation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun pickFolderSave(
    toast: (String) -> Unit,
    context: Context,
    record: ExportRecord,
    uri: android.net.Uri,
) {
    // downloadAgain runs on the IO dispatcher, and a null result selects the failure message.
    val out = withContext(Dispatchers.IO) {
        downloadAgain(context, record, SaveLocation.Custom, uri.toString())
    }
    toast(if (out != null) "Saved to $out" else "Couldn't save a copy")
}
