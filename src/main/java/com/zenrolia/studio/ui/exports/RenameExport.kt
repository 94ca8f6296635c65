/*
 * Renames an exported file through its content URI by updating the MediaStore display name, and
 * runCatching swallows any failure.
 */
package com.zenrolia.studio.ui.exports

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import com.zenrolia.studio.data.ExportRecord

internal fun renameExport(ctx: Context, record: ExportRecord, n: String) {
    runCatching {
        val cr = ctx.contentResolver
        val uri = Uri.parse(record.uri)
        val values = ContentValues().apply {
            // Keeps the extension from kindOf: for example, n = "clip" with an ext of "mp4" gives
            // "clip.mp4".
            put(MediaStore.MediaColumns.DISPLAY_NAME, "$n.${kindOf(record).ext}")
        }
        cr.update(uri, values, null, null)
    }
}
