/*
 * Writes a bitmap as a quality-94 JPG into the draft's folder and caches it in Images under that
 * path. It returns the path, or null if any step fails.
 */
package com.zenrolia.studio.ui.thumbnail

import android.graphics.Bitmap
import com.zenrolia.studio.ui.photo.Images
import com.zenrolia.studio.ui.photo.ImgFormat
import com.zenrolia.studio.ui.photo.PhotoOut
import java.io.File

private fun ThumbSession.grabPathTask(bmp: Bitmap): String? = runCatching {
    val f = File(thumbDrafts.dir(doc.id), "frame_${System.currentTimeMillis()}.jpg")
    f.outputStream().use { PhotoOut.encode(bmp, ImgFormat.JPG, 94, it) }
    Images.put(f.absolutePath, bmp)
    f.absolutePath
}.getOrNull()
