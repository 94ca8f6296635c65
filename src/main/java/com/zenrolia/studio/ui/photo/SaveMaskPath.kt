/*
 * Writes the mask as a PNG into the draft's directory and returns its absolute path, or null if
 * any step throws.
 */
package com.zenrolia.studio.ui.photo

import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream

internal fun PhotoSession.saveMaskPath(mask: Bitmap): String? {
    return runCatching {
        val file = File(photoDrafts.dir(doc.id), "mask_${System.currentTimeMillis()}.png")
        FileOutputStream(file).use { mask.compress(Bitmap.CompressFormat.PNG, 100, it) }
        file.absolutePath
    }.getOrNull()
}
