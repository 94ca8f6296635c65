/*
 * Loads a thumbnail for an export's content Uri and converts it to a Compose ImageBitmap.
 */
package com.zenrolia.studio.ui.exports

import android.content.Context
import android.net.Uri
import android.util.Size
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import com.zenrolia.studio.data.ExportRecord

suspend fun loadExportThumb(context: Context, record: ExportRecord): ImageBitmap? =
    runCatching {
        context.contentResolver.loadThumbnail(Uri.parse(record.uri), Size(320, 320), null).asImageBitmap()
    }.getOrNull()
