package com.zenrolia.studio.ui.photo

import android.graphics.Bitmap

/**
 * Shares or saves the bitmap to the gallery, returning a Result that holds any thrown failure.
 */
internal fun exportResult(
    share: Boolean,
    session: PhotoSession,
    bitmap: Bitmap,
    name: String,
    format: ImgFormat,
    quality: Int,
) = runCatching {
    val ctx = session.app
    if (share) {
        PhotoOut.share(ctx, bitmap, name, format, quality)
        // Sharing yields no saved location.
        null
    } else PhotoOut.saveToGallery(ctx, bitmap, name, format, quality)
}
