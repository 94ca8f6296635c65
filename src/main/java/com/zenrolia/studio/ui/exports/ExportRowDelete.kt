/*
 * Deletes an export's file (a MediaStore entry or a document) through Outputs.deleteUri, then removes its record from
 * ExportsStore even when that delete throws.
 */
package com.zenrolia.studio.ui.exports

import android.content.Context
import com.zenrolia.studio.data.ExportRecord
import com.zenrolia.studio.data.ExportsStore
import com.zenrolia.studio.engine.Outputs

suspend fun deleteExport(context: Context, record: ExportRecord) {
    // A failed delete is ignored; the record is removed regardless.
    runCatching {
        Outputs.deleteUri(context, android.net.Uri.parse(record.uri))
    }
    ExportsStore.remove(record.id)
}
