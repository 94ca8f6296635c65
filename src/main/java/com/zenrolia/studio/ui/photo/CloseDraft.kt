/*
 * Saves a closing document as a draft with a fresh edit time and optional thumbnail, then sweeps
 * draft files it no longer references.
 */
package com.zenrolia.studio.ui.photo

import android.graphics.Bitmap

internal suspend fun closeDraft(doc: PhotoDoc, bitmap: Bitmap?, session: PhotoSession) {
    val stamped = doc.copy(editedAt = System.currentTimeMillis())
    // A failed 480-size preview leaves the thumbnail null instead of aborting the save.
    val thumb = bitmap?.let { runCatching { session.preview(it, stamped, 480) }.getOrNull() }
    photoDrafts.save(stamped, thumb)
    photoDrafts.sweep(stamped.id, session.referenced(stamped))
}
