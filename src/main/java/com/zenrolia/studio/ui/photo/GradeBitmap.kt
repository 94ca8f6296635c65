package com.zenrolia.studio.ui.photo

import android.graphics.Bitmap

/**
 * Grades the bitmap and falls back to the ungraded input on any failure.
 */
internal suspend fun gradeBitmap(session: PhotoSession, doc: PhotoDoc, bitmap: Bitmap): Bitmap =
    runCatching { PhotoRender.graded(session.app, doc, bitmap, false) }.getOrNull() ?: bitmap
