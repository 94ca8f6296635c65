package com.zenrolia.studio.ui.photo

import android.graphics.Bitmap

/**
 * Applies the session document's geometry, not another document's, to the bitmap.
 */
internal suspend fun renderGeometry(bitmap: Bitmap, session: PhotoSession): Bitmap =
    PhotoRender.applyGeometry(bitmap, session.doc.geo)
