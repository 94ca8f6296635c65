/*
 * Deletes an export's content through the ContentResolver, then removes its record from
 * ExportsStore even when that delete throws.
 */
package com.zenrolia.studio.ui.exports

import android.content.Context
import com.zenrolia.studio.data.ExportRecord
import com.zenrolia.studio.data.ExportsStore

suspend fun deleteExport(context: Context, record: ExportRecord) {
    // A failed delete is ignored; the record is removed regardless.
    runCatching {
        context.contentResolver.delete(android.net.Uri.parse(record.uri), null, null)
    }
    ExportsStore.remove(record.id)
}
