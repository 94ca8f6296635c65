/*
 * Renders a preview on the caller's dispatcher, then saves it with the draft on IO; a null bitmap
 * passes a null preview.
 */
package com.zenrolia.studio.ui.photo

import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PhotoSession.saveDraftWithPreview(b: Bitmap?, doc: PhotoDoc) {
    // Render the preview on the caller
    val pv = b?.let { bitmap -> preview(bitmap, doc, 480) }
    // Persist
    withContext(Dispatchers.IO) { savePreviewDraft(doc, pv) }
}
