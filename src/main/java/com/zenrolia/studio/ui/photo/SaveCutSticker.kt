/*
 * On Dispatchers.Default, decodes a mask sized to the bitmap's longer side, applies it to original
 * and crops the result, then saves it as a sticker; a null decode saves nothing.
 */
package com.zenrolia.studio.ui.photo

import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.max

internal suspend fun saveCutSticker(session: PhotoSession, id: String, original: Bitmap) {
    val out: Bitmap? = withContext(Dispatchers.Default) {
        val mask = PhotoRender.decode(session.app, id, max(original.width, original.height)) ?: return@withContext null
        cropVisible(applyMask(original, mask))
    }
    if (out != null) session.saveSticker(out)
}
